/*
 * Closes the preview screen in response to a button tap. Each listener is fixed to one action when
 * it is built. A tap lets the screen sleep again, logs an analytics event, returns the activity's
 * own intent as the result, and finishes the activity.
 */
package app.preview

import analytics.AnalyticsEvent
import android.app.Activity
import android.view.View
import com.combateafraude.documentdetector.PreviewActivity
import core.AnalyticsTracker
import android.view.WindowManager

// action 0 retries the capture, any other value accepts the preview
class PreviewClickListener(
    val activity: PreviewActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {

            0 -> {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                AnalyticsTracker.track(AnalyticsEvent.PREVIEW_SCREEN_RETRY_CLICKED)
                // The result is set before finish() so the caller receives the cancel code
                // together with the original intent.
                activity.setResult(Activity.RESULT_CANCELED, activity.intent)
                activity.finish()
            }

            else -> {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                AnalyticsTracker.track(AnalyticsEvent.PREVIEW_ACCEPTED)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
            }
        }
    }
}
