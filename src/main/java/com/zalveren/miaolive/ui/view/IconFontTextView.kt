/*
 * Text view that draws with the iconfont.ttf asset; each construction loads that typeface into the
 * shared companion field and applies it.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class IconFontTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    companion object {
        private var typeface: Typeface? = null
    }

    init {
        IconFontTextView.typeface = Typeface.createFromAsset(context.assets, "iconfont.ttf")
        setTypeface(IconFontTextView.typeface)
    }
}
