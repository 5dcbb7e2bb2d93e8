package logging

import android.util.Log

/** The app's log settings. */
object Logging {
    /** The lowest priority that is logged. */
    var level: Int = Log.INFO
}
