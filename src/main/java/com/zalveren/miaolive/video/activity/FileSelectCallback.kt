package com.zalveren.miaolive.video.activity

import app.svga.util.FilePicker
import java.io.File

/**
 * Ignores the selected files; the list is never read.
 */
class FileSelectCallback : FilePicker.OnFilesSelectedListener {
    override fun onFilesSelected(files: List<File>) {
    }
}
