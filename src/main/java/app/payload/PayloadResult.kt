package app.payload

/** The outcome of a payload step: a [Success] with its value or a [Failure] with its cause. */
sealed class PayloadResult

class Success(val value: Any?) : PayloadResult()

class Failure(val exception: Throwable) : PayloadResult()
