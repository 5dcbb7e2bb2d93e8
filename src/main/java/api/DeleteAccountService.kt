/*
 * Declares one Retrofit call that posts the map as the request body to the base URL itself and
 * emits a DeleteAccountResponse.
 */
package api

import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's account deletion service. */
interface DeleteAccountService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<DeleteAccountResponse>
}
