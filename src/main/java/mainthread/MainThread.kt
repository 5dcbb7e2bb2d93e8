package mainthread

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object MainThread {
    /** Android's main thread. */
    @JvmStatic
    fun scheduler(): Scheduler = AndroidSchedulers.mainThread()
}
