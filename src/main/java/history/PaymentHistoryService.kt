package history

import api.ServiceResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's payment history service (ws62). */
interface PaymentHistoryService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<ServiceResponse>
}
