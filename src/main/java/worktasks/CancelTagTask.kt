package worktasks

import alarm.GeneralPaymentObserver
import androidx.work.impl.WorkManagerImpl

/** Cancels the parking alarm of the plate [tag] ([kind] 1, the only kind built). */
class CancelTagTask(private val workManager: WorkManagerImpl, private val tag: String, private val kind: Int) : Runnable {
    override fun run() = GeneralPaymentObserver.cancelAlarm(workManager.applicationContext, tag)
}
