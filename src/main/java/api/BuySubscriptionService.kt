/*
 * Declares one Retrofit call that posts the map as the request body to the base URL itself and
 * emits a BuySubscriptionResponse.
 */
package api

import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's buy-subscription service (ws9). */
interface BuySubscriptionService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<BuySubscriptionResponse>
}
