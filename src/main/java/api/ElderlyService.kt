package api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's elderly-code service (ws23). */
interface ElderlyService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String?>): Observable<ServiceResponse>
}
