/*
 * Each call changes the given activity's window directly. setLightMode toggles one flag in the
 * decor view's system UI bits, setColor paints an opaque bar colour, and setTranslucent lets
 * layout extend under a transparent bar. setTranslucent overwrites all system UI bits, so call
 * setLightMode after it to keep dark icons.
 */
package com.eric.basic.base.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt

/**
 * Colours and modes of the status bar.
 */
object StatusBarUtils {

    /**
     * Dark icons on a light bar when [light] is true.
     */
    @JvmStatic
    fun setLightMode(activity: Activity, light: Boolean) {
        // Below Android M the light-status flag does not exist, so the call does nothing there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /**
     * [alpha] 0..255 darkens the colour, 0 keeps it.
     */
    @JvmStatic
    fun setColor(activity: Activity, @ColorInt color: Int, alpha: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Each channel is scaled by 1 - alpha/255, and the colour's own alpha is dropped. For
        // example, alpha 51 gives 0.8, turning red 200 into 160; alpha 255 gives black.
        val a = 1 - alpha / 255f
        window.statusBarColor = Color.argb(255, (Color.red(color) * a).toInt(),
            (Color.green(color) * a).toInt(), (Color.blue(color) * a).toInt())
    }

    /**
     * Content drawn under a transparent status bar.
     */
    @JvmStatic
    fun setTranslucent(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
