package api

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The backend's answer: result holds the service's data, or errorMessage when it refused the request. */
class ServiceResponse(val result: Result? = null) {
    /** [userToken] is the session service's renewed token, [messages] the chat's conversation (ws21), [payments] the payment history (ws62). */
    class Result(
        val errorMessage: ErrorMessage? = null,
        val userToken: String? = null,
        val messages: List<String>? = null,
        val payments: List<Map<String, String?>>? = null,
    )

    /** The error the backend answered, if any. */
    fun error(): ErrorMessage? = result?.errorMessage?.takeIf { it.isError }
}
