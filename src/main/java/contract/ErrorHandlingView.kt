package contract

/** What a PresenterSession tells its view about a session renewal. */
interface ErrorHandlingView {
    fun onSessionError(msg: String)

    /** A restored session sends the failed request again. */
    fun onSessionRestored(isValid: Boolean) {
        if (isValid) resendRequest(false)
    }

    fun resendRequest(manual: Boolean) {}
}
