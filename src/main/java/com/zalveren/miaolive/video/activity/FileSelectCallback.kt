/*
 * SVGA play callback whose onPlay ignores the delivered file list.
 */
package com.zalveren.miaolive.video.activity

import com.opensource.svgaplayer.SVGAParser
import java.io.File

class FileSelectCallback : SVGAParser.PlayCallback {
    override fun onPlay(files: List<File>) {
    }
}
