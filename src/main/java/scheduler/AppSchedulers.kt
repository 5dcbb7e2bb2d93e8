package scheduler

import io.reactivex.Scheduler
import workers.WorkerPools

object AppSchedulers {
    /** Where network calls run. */
    @JvmField
    val WORKER: Scheduler = WorkerPools.background
}
