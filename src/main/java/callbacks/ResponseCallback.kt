package callbacks

/** Receives the outcome of a backend call answering [T]: the answer, or the error that ended the call. */
abstract class ResponseCallback<T> {
    abstract fun onSuccess(response: T)

    abstract fun onError(ex: Throwable)

    abstract fun onComplete()
}
