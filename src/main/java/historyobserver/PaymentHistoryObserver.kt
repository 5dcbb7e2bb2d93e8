/*
 * Receives the ws62 stream for the payment history screen. An error inside a response and a failed
 * call both end at the presenter's handleError. Only an error-free response touches the activity.
 */
package historyobserver

import api.ServiceResponse
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import interactor.PaymentInteractor
import io.reactivex.observers.DisposableObserver
import presenter.ScreenPresenter

/** Hands the ws62 answer to the presenter and the history screen; a failed call reports [network]. */
class PaymentHistoryObserver(
    val interactor: PaymentInteractor,
    private val presenter: ScreenPresenter,
    private val activity: PaymentHistoryActivity,
    private val network: ErrorMessage,
) : DisposableObserver<ServiceResponse>() {
    override fun onNext(response: ServiceResponse) {
        val error = response.error()
        if (error != null) {
            presenter.handleError(error)
        } else {
            activity.showLoading(false)
            // A null result or a null payments list shows as an empty list.
            activity.showPayments(response.result?.payments.orEmpty())
        }
    }

    override fun onError(e: Throwable) = presenter.handleError(network)

    override fun onComplete() {}
}
