package callback

/** Receives the outcome of a backend call whose answer type it leaves open: the answer, or the error that ended the call. */
abstract class ResponseCallback {
    abstract fun onSuccess(response: Any?)

    abstract fun onError(thr: Throwable?)

    abstract fun onComplete()
}
