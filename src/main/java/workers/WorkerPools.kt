package workers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The schedulers that run work off the main thread. */
object WorkerPools {
    @JvmField
    val background: Scheduler = Schedulers.io()
}
