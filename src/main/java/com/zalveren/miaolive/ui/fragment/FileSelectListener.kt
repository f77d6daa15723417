/*
 * SVGA play callback whose onPlay ignores the list of files it receives.
 */
package com.zalveren.miaolive.ui.fragment

import com.opensource.svgaplayer.SVGAParser
import java.io.File

class FileSelectListener : SVGAParser.PlayCallback {
    override fun onPlay(file: List<File>) {}
}
