package core

import analytics.AnalyticsEvent
import android.util.Log

/** Records the app's analytics events; no analytics service is reached here, so each goes to the log. */
object AnalyticsTracker {
    fun track(event: AnalyticsEvent) {
        Log.i("AnalyticsTracker", event.name)
    }
}
