package loading

/** A failed load: its exception and how many attempts have been made. */
class LoadErrorInfo(val exception: Throwable, val attemptCount: Int)
