package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory

/** The backend's answer with the user's rides: result.history, or result.errorMessage when it refused the request. */
class HistoryResponse(val result: Result? = null) {
    class Result(val errorMessage: ErrorMessage? = null, val history: List<UsageHistory>? = null)

    /** The error the backend answered, if any. */
    fun error(): ErrorMessage? = result?.errorMessage?.takeIf { it.isError }
}
