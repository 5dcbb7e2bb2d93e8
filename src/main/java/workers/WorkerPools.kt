package workers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object WorkerPools {
    /** The pool that I/O work such as network calls runs on. */
    @JvmField
    val background: Scheduler = Schedulers.io()
}
