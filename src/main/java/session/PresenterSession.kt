package session

import android.content.Context
import api.ServiceResponse
import br.com.renvavex.plataformamobc.data.models.User
import contract.ErrorHandlingView
import io.reactivex.observers.DisposableObserver
import network.BackendClient
import network.ServiceUtils
import preferences.AppPreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Renews the user's session with the backend's session service and tells [view] (an
 * ErrorHandlingView) the outcome: a renewed session calls onSessionRestored(true), a refused
 * renewal or refresh onSessionError with its text, anything else onSessionRestored(false), so that
 * a view which validates on a session error does not loop. A view of another kind (the purchase
 * screen, which only refreshes its token) is told nothing. [kind] is not read.
 */
class PresenterSession(val kind: Int) {
    var view: Any? = null
    lateinit var context: Context

    fun renewSession(user: User?) = send(user?.globalId, null, null, true)

    fun validateSession(imei: String?) = send(preferences().currentUser()?.globalId, null, imei, false)

    fun refreshSession(token: String?) = send(preferences().currentUser()?.globalId, token, null, true)

    private fun preferences() = AppPreferenceHelper(context)

    private fun send(globalId: String?, token: String?, imei: String?, reportRefusal: Boolean) {
        val preferences = preferences()
        val userToken = token ?: preferences.storedToken().ifEmpty { preferences.defaultToken() }
        val map = ServiceUtils.body(SERVICE, mapOf("userToken" to userToken, "globalid" to globalId, "imei" to imei))
        val service = BackendClient(context).retrofit.create(SessionService::class.java)
        service.send(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<ServiceResponse>() {
                override fun onNext(response: ServiceResponse) {
                    val error = response.error()
                    if (error != null && reportRefusal) {
                        (view as? ErrorHandlingView)?.onSessionError(error.message?.message ?: "")
                    } else if (error != null) {
                        (view as? ErrorHandlingView)?.onSessionRestored(false)
                    } else {
                        response.result?.userToken?.let { preferences.saveToken(it) }
                        (view as? ErrorHandlingView)?.onSessionRestored(true)
                    }
                }

                override fun onError(e: Throwable) {
                    (view as? ErrorHandlingView)?.onSessionRestored(false)
                }

                override fun onComplete() {}
            })
    }

    companion object {
        /** The backend's session service. */
        const val SERVICE = "session"
    }
}
