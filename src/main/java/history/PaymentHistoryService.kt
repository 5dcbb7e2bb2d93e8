package history

import api.ServiceResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentHistoryService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<ServiceResponse>
}
