/*
 * Bridges an Rx stream of ServiceResponse to the elderly screen: each emitted response is checked
 * for an error before the screen is closed.
 */
package elderlyobserver

import android.app.Activity
import api.ServiceResponse
import app.payload.ElderlyInteractor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import io.reactivex.observers.DisposableObserver
import presenter.ScreenPresenter

/** Closes the elderly screen once ws23 took the code; errors go to the presenter, a failed call reports [network]. */
class ElderlyObserver(
    val interactor: ElderlyInteractor,
    private val presenter: ScreenPresenter,
    private val activity: ElderlyActivity,
    private val network: ErrorMessage,
) : DisposableObserver<ServiceResponse>() {
    /**
     * The error branch leaves the screen open and does not touch the loading indicator here.
     */
    override fun onNext(response: ServiceResponse) {
        val error = response.error()
        if (error != null) {
            presenter.handleError(error)
        } else {
            activity.showLoading(false)
            // The result is set before finish so that the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    /**
     * The throwable is discarded; every failure shows the same prepared network message.
     */
    override fun onError(e: Throwable) = presenter.handleError(network)

    override fun onComplete() {}
}
