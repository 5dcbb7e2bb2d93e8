package reactive

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler

/** A source of values that runs on one scheduler and delivers on another. */
class AsyncSource<T>(private val observable: Observable<T>) {
    fun runOn(scheduler: Scheduler): AsyncSource<T> = AsyncSource(observable.subscribeOn(scheduler))

    fun deliverOn(scheduler: Scheduler): AsyncSource<T> = AsyncSource(observable.observeOn(scheduler))

    fun subscribe(observer: Observer<in T>) = observable.subscribe(observer)
}
