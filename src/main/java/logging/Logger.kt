package logging

import android.util.Log

/** The app's log. */
object Logger {
    /** Logs an error with its throwable under tag. */
    @JvmStatic
    fun ex(message: String, t: Throwable?, tag: String) {
        Log.e(tag, message, t)
    }
}
