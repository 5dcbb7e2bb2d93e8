package api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's general payment service (ws43). */
interface GeneralPaymentService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<ServiceResponse>
}
