package analytics

import app.payload.PayloadHelper

/** Keeps the app's analytics tracker, which the screens hand over from AppModule. */
object AnalyticsSetup {
    var tracker: PayloadHelper? = null
        private set

    @JvmStatic
    fun init(tracker: PayloadHelper?) {
        this.tracker = tracker
    }
}
