package presenters

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import confirm.ConfirmView
import confirm.ParkingListener
import debit.DebitRequest
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import network.BackendClient
import network.ConnectivityHelper
import network.ServiceUtils
import parking.ParkingRequest
import parking.ParkingStatusRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Sends the purchase screen's requests to the backend. Answers reach view (results, errors and
 * loading) and host (the activated parking) on the main thread; an answer carrying an errorMessage
 * is shown as an error, and a failed call also reports a presenter failure.
 */
open class Presenter(var context: Context) {
    var view: ConfirmView? = null
    var host: ParkingListener? = null
    val disposables = CompositeDisposable()

    fun attachView(view: ConfirmView) {
        this.view = view
    }

    fun attachContext(context: Context) {
        this.context = context
    }

    /** The options are loaded under the screen's overlay. */
    fun loadParkingOptions(request: ParkingStatusRequest) =
        send(ParkingService.PARKING_OPTIONS, request.params, { s, map -> s.parkingOptions(map) },
            { it.data?.errorMessage }, { view?.setOverlayVisible(it) }) { view?.onParkingOptionLoaded(it) }

    fun activateParking(request: ParkingRequest) =
        send(ParkingService.ACTIVATE_PARKING, request.params, { s, map -> s.activateParking(map) },
            { it.data?.errorMessage }, { view?.setLoading(it) }) { host?.onParkingActivated(it) }

    fun requestDebit(request: DebitRequest) =
        send(ParkingService.DEBIT, request.params, { s, map -> s.debit(map) },
            { it.data?.errorMessage }, { view?.setLoading(it) }) { view?.onDebitResponse(it) }

    /** The request carries its service id and, computed last, the checksum over all its entries. */
    protected fun <T : Any> send(
        service: String,
        params: Map<String, String>,
        call: (ParkingService, Map<String, String>) -> Observable<T>,
        errorOf: (T) -> ErrorMessage?,
        loading: (Boolean) -> Unit,
        deliver: (T) -> Unit
    ) {
        loading(true)
        val map = ServiceUtils.body(service, params)
        val api = BackendClient(context).retrofit.create(ParkingService::class.java)
        val observable = call(api, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        disposables.add(observable.subscribe({ answer ->
            loading(false)
            val error = errorOf(answer)
            if (error != null && error.isError) view?.showError(error) else deliver(answer)
        }, { throwable ->
            loading(false)
            view?.showError(ConnectivityHelper.defaultError())
            view?.onPresenterFailure(throwable.toString())
        }))
    }
}
