package chatapi

import api.ServiceResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's chat bot service (ws21). */
interface ChatService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String?>): Observable<ServiceResponse>
}
