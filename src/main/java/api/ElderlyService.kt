package api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ElderlyService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String?>): Observable<ServiceResponse>
}
