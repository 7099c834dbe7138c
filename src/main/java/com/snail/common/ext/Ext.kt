/*
 * Extension helpers for converting dp to pixels and setting faux-bold text.
 */
package com.snail.common.ext

import android.content.res.Resources
import android.graphics.Paint
import android.widget.TextView
import kotlin.math.roundToInt

object Ext {

    /**
     * Scales by the system display density and rounds, so 10 at density 2.75 is 27.5, giving 28.
     */
    fun Number.getDp(): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (this.toFloat() * density).roundToInt()
    }

    fun TextView.setMediumBoldText(content: String) {
        this.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG
        this.text = content
    }

}
