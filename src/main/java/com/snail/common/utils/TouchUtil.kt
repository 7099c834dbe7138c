/*
 * Tells whether a screen point falls within a view's measured on-screen box; a null view gives
 * false.
 */
package com.snail.common.utils

import android.view.View

object TouchUtil {
    fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
        view?.run {
            val location = kotlin.IntArray(2) {
                0
            }
            this.getLocationOnScreen(location);
            val left = location[0];
            val top = location[1];
            val right = left + this.measuredWidth;
            val bottom = top + this.measuredHeight;
            // Both bounds are inclusive, so x equal to left plus width still counts.
            if (y in top..bottom && x in left..right) {
                return true;
            }
        }
        return false;
    }
}
