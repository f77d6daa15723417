package com.zalveren.miaolive.ui.fragment

import app.svga.util.FilePicker
import java.io.File

class FileSelectListener : FilePicker.FileSelectCallback {
    override fun onFilesSelected(file: List<File>) {}
}
