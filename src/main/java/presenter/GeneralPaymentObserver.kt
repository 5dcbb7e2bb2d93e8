/*
 * Routes a payment answer: an error answer or a failed call goes to presenter.handleError. On
 * success it stops the loading state of presenter.view and calls paid.
 */
package presenter

import android.content.Context
import api.ServiceResponse
import app.payload.ChatBotInteractor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.observers.DisposableObserver

/** Hands the ws43 answer to the presenter and its view; a failed call reports [network]. */
class GeneralPaymentObserver(
    val interactor: ChatBotInteractor,
    private val presenter: ScreenPresenter,
    val context: Context,
    private val network: ErrorMessage,
) : DisposableObserver<ServiceResponse>() {
    override fun onNext(response: ServiceResponse) {
        val error = response.error()
        // The success branch casts presenter.view to GeneralPaymentView, so the view must
        // implement it.
        if (error != null) {
            presenter.handleError(error)
        } else {
            (presenter.view as GeneralPaymentView).showLoading(false)
            (presenter.view as GeneralPaymentView).paid()
        }
    }

    /**
     * The throwable is dropped in favour of the preset error.
     */
    override fun onError(e: Throwable) = presenter.handleError(network)

    override fun onComplete() {}
}
