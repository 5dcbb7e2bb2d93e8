/*
 * Toggles a vehicle's saved tag alarm on click. The alarm is looked up by tag in the stored
 * preferences. An active, unexpired alarm is switched off and its background work is cancelled,
 * while an inactive or expired one is scheduled again. The alarm found and the expiry result are
 * written into the two Ref holders, so the creator of this listener can read them after each
 * click.
 */
package app.carview

import android.app.Activity
import android.view.View
import br.com.renvavex.plataformamobc.R
import bindings.LayoutBinding
import concurrency.UiThreadTask
import carbindings.ActiveCarBackBinding
import scheduling.AlarmScheduler
import util.TagListener
import androidx.work.impl.WorkManagerImpl
import worktasks.CancelTagTask
import kotlin.jvm.internal.Ref

class ExpiringTagClickListener(private val resultHolder: Ref.ObjectRef<Any?>, private val owner: CarView, private val tag: String?, private val view: LayoutBinding, private val expiredFlag: Ref.BooleanRef) : View.OnClickListener {
    override fun onClick(v: View) {
        val inflater = owner.inflater
        // The alarm map is reloaded on every click. When the tag has no entry, resultHolder
        // becomes null and nothing else happens.
        val result = owner.appPreferenceHelper.loadAlarms()[tag]
        resultHolder.element = result
        val expiringTag = result
        if (expiringTag != null) {
            val statusText = (view.b as ActiveCarBackBinding).alarmStatusText
            statusText.isEnabled = false
            // Expired means strictly in the past. For example, expiresAt 1000 with a current time
            // of 2000 gives true, so even an active alarm falls through to rescheduling.
            expiredFlag.element = expiringTag.expiresAt < System.currentTimeMillis()
            val tagListener = TagListener(2, owner, view)
            if (expiringTag.active && !expiredFlag.element) {
                expiringTag.apply {
                    active = false
                    expiresAt = 0L
                }
                AlarmScheduler.updateAlarm(expiringTag)
                statusText.text = inflater.context.getString(R.string.tag_alarm_off)
                val ctx = inflater.context
                val cancelTag = tag ?: ""
                val workManager = WorkManagerImpl.getInstance(ctx)
                // The cancellation runs on WorkManager's background executor and the message is
                // posted back to the UI thread, so the inflater's context must be an Activity or
                // the cast throws.
                workManager.workTaskExecutor.executeOnBackgroundThread(CancelTagTask(workManager, cancelTag, 1))
                val message = ctx.getString(R.string.tag_alarm_off_message)
                (ctx as Activity).runOnUiThread(UiThreadTask(17, tagListener, message))
                return
            }
            statusText.text = inflater.context.getString(R.string.alarm_scheduled)
            AlarmScheduler.scheduleAlarm(inflater.context, owner.vehicle, 15, tagListener)
        }
    }
}
