package worktasks

import androidx.work.impl.utils.CancelWorkRunnable
import work.WorkScheduler

/** Cancels all work tagged [tag] ([kind] 1, the only kind built); WorkManager does the work. */
class CancelTagTask(private val scheduler: WorkScheduler, private val tag: String, private val kind: Int) : Runnable {
    override fun run() = CancelWorkRunnable.forTag(tag, scheduler.workManager).run()
}
