/*
 * Routes the subscription purchase answer to ScreenPresenter: refusals and failed calls go to
 * handleError, and a success goes to onBuySubscribed. This class never uses interactor or
 * activity.
 */
package presenter

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import interactor.PaymentInteractor
import io.reactivex.observers.DisposableObserver

/** Hands the ws9 answer to the presenter; a failed call reports [network]. */
class BuySubscriptionObserver(
    val interactor: PaymentInteractor,
    private val presenter: ScreenPresenter,
    private val network: ErrorMessage,
    val activity: ConfirmBuyActivity,
) : DisposableObserver<BuySubscriptionResponse>() {
    override fun onNext(response: BuySubscriptionResponse) {
        // An error counts only if subscriptionData and its errorMessage exist and isError is true,
        // so an errorMessage with isError false is treated as a success.
        val error = response.subscriptionData()?.errorMessage?.takeIf { it.isError }
        if (error != null) presenter.handleError(error) else presenter.onBuySubscribed(response)
    }

    /**
     * The throwable is ignored and the preset network error is reported.
     */
    override fun onError(e: Throwable) = presenter.handleError(network)

    override fun onComplete() {}
}
