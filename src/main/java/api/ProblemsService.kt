/*
 * Declares one Retrofit call that posts the map as the request body to the base URL itself and
 * emits a StationInsertProblemResponse.
 */
package api

import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's problem report service. */
interface ProblemsService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<StationInsertProblemResponse>
}
