package maps

import android.app.Activity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import network.BackendClient
import network.ServiceUtils
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import utils.ErrorDialogFactory

/** The backend services the cards call: vehicle registration, parking deactivation, a plate's irregularities. */
interface CarService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<CarResponse>

    companion object {
        /**
         * Sends [fields] to [service] with its checksum. [onResult] gets the answer on the main thread;
         * an error answer or a failed call shows the error dialog instead.
         */
        fun call(activity: Activity, service: String, fields: Map<String, String?>, onResult: (CarResponse.Result) -> Unit): Disposable {
            val map = ServiceUtils.body(service, fields)
            val api = BackendClient(activity).retrofit.create(CarService::class.java)
            val showError = { error: ErrorMessage? ->
                ErrorDialogFactory.create(activity, error ?: ErrorDialogFactory.genericError(activity)).show()
            }
            return api.send(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response -> response.result?.takeIf { it.errorMessage == null }?.let(onResult) ?: showError(response.result?.errorMessage) },
                { showError(null) })
        }
    }
}

/** The answer of a CarService call. */
class CarResponse(val result: Result?) {
    class Result(val errorMessage: ErrorMessage?, val vehicles: List<Vehicle>?, val irregularities: List<String>?)
}
