package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * The backend's answer to an account deletion: status is set only when the gateway failed; result
 * carries the outcome's message.
 */
class DeleteAccountResponse(private val status: String? = null, private val result: Result? = null) {
    fun status() = status

    fun result() = result

    class Result(private val errorMessage: ErrorMessage? = null) {
        fun errorMessage() = errorMessage
    }
}
