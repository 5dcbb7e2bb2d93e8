package callback

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** Receives the error of a request that a caller handles by itself. */
interface Callback {
    fun onError(errorMessage: ErrorMessage)
}
