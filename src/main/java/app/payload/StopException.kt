package app.payload

/** Stops a chain of reads at its first failure; the failure itself is kept by the reader. */
class StopException private constructor() : Exception() {
    companion object {
        @JvmField
        val instance = StopException()
    }
}
