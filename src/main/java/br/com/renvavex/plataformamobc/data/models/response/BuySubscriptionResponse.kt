package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User

/** The backend's answer to a subscription purchase (ws9). */
class BuySubscriptionResponse(private val result: Data? = null) {

    fun subscriptionData(): Data? = result

    /** The user's subscriptions and the updated user, or errorMessage when the purchase was refused. */
    class Data(
        private val subscriptions: List<Map<String, String?>>? = null,
        private val user: User? = null,
        val errorMessage: ErrorMessage? = null,
    ) {
        fun subscriptions() = subscriptions

        fun user() = user
    }
}
