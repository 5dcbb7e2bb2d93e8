/*
 * Sends the address fields, with the stored user's id and token, to the address service, and
 * handles the answer on the main thread. helper and context must be set before doUpdateAddress,
 * since both are lateinit and are read first. Every answer clears the view's loading state. An
 * error answer goes to the view. Otherwise the current user's address is replaced by the one
 * returned and the user is saved again.
 */
package presenter

import android.content.Context
import api.AddressResponse
import api.AddressService
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import io.reactivex.observers.DisposableObserver
import network.BackendClient
import network.ConnectivityHelper
import network.ServiceUtils
import payments.GeneralPaymentObserver
import preferences.AppPreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The update-address presenter: sends the user's address to the backend's address service and
 * reports the outcome to [view]. [kind] is not read.
 */
class ActiveCarBackBinding(val kind: Int) {
    var interactor: GeneralPaymentObserver? = null
    /**
     * Read for the user id, the token and the saved user, so it must be assigned before
     * doUpdateAddress runs.
     */
    lateinit var helper: AppPreferenceHelper
    /**
     * May be null: then the answer still updates the stored user, but nothing is shown.
     */
    var view: ProfileAddressActivity? = null
    lateinit var context: Context

    /**
     * Fixes kind at 0.
     */
    constructor(interactor: GeneralPaymentObserver) : this(0) {
        this.interactor = interactor
    }

    /** Sends the address; on success it becomes the stored user's address and the view stops loading. */
    fun doUpdateAddress(
        zipCode: String, city: String, neighborhood: String, country: String, state: String,
        number: String, complement: String
    ) {
        // userId is null when no user is stored; an empty stored token falls back to defaultToken.
        val params = mapOf(
            "zipCode" to zipCode, "city" to city, "neighborhood" to neighborhood, "country" to country,
            "state" to state, "number" to number, "complement" to complement,
            "userId" to helper.currentUser()?.userId,
            "userToken" to helper.storedToken().ifEmpty { helper.defaultToken() }
        )
        val service = BackendClient(context).retrofit.create(AddressService::class.java)
        // The call runs on the io scheduler, and the observer runs on the main thread so it can
        // touch the view.
        service.send(ServiceUtils.body(SERVICE, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<AddressResponse>() {
                override fun onNext(response: AddressResponse) {
                    val error = response.error()
                    view?.setLoading(false)
                    if (error != null) {
                        view?.showError(error)
                    } else {
                        // With no current user nothing is saved; a result without an address
                        // stores a null address.
                        helper.currentUser()?.let {
                            it.address = response.result?.address
                            helper.saveUser(it)
                        }
                    }
                }

                // The throwable is dropped and the generic connectivity error is shown instead.
                override fun onError(e: Throwable) {
                    view?.setLoading(false)
                    view?.showError(ConnectivityHelper.defaultError())
                }

                override fun onComplete() {}
            })
    }

    companion object {
        /** The backend's update-address service. */
        const val SERVICE = "address"
    }
}
