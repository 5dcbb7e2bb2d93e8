package contract

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** A screen that shows an error or a failure reported to it. */
interface GeneralPaymentView {
    fun showError(error: ErrorMessage)

    fun showFailure(error: ErrorMessage)
}
