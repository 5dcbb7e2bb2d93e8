package presenter

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The screen of ScreenPresenter's general payment flow. */
interface GeneralPaymentView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage?)

    /** The payment went through. */
    fun paid()
}
