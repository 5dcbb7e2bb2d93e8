package ui

import android.view.Window
import android.view.WindowManager

object WindowHelper {
    /** A finishing screen no longer keeps the display on. */
    fun onFinish(w: Window) = w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
