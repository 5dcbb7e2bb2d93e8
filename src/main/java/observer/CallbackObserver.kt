package observer

import android.content.Context
import io.reactivex.observers.DisposableObserver

/** Hands each result of a source to onResult and its failure to onFailure. */
class CallbackObserver(
    private val onFailure: (Throwable) -> Unit,
    private val onResult: (Any?) -> Unit,
    val context: Context
) : DisposableObserver<Any?>() {
    override fun onNext(value: Any) = onResult(value)

    override fun onError(e: Throwable) = onFailure(e)

    override fun onComplete() {
    }
}
