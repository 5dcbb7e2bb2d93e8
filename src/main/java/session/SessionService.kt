/*
 * Retrofit interface that POSTs a string map as the JSON-converted request body to the path "."
 * relative to the base URL, emitting the ServiceResponse.
 */
package session

import api.ServiceResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's session service. */
interface SessionService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<ServiceResponse>
}
