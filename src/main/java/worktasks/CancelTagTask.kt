package worktasks

import alarm.GeneralPaymentObserver
import work.WorkScheduler

/** Cancels the parking alarm of the plate [tag] ([kind] 1, the only kind built). */
class CancelTagTask(private val scheduler: WorkScheduler, private val tag: String, private val kind: Int) : Runnable {
    override fun run() = GeneralPaymentObserver.cancelAlarm(scheduler.workManager.applicationContext, tag)
}
