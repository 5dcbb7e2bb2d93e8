/*
 * Retrofit interface for the parking purchase. All four methods POST their map as the body to the
 * same base path. The backend tells the requests apart only by the service id, which
 * Presenter.send puts in through ServiceUtils.body. Each method returns an Observable of its own
 * response type.
 */
package presenters

import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend services of the parking purchase; each request names its service id in the body. */
interface ParkingService {
    /**
     * Resolves to the base URL itself, so every method hits one endpoint.
     */
    @POST(".")
    fun parkingOptions(@Body map: Map<String, String>): Observable<ParkingOptionResponse>

    @POST(".")
    fun activateParking(@Body map: Map<String, String>): Observable<ActivateParkingResponse>

    @POST(".")
    fun debit(@Body map: Map<String, String>): Observable<DebitoResponse>

    @POST(".")
    fun boleto(@Body map: Map<String, String>): Observable<BoletoResponse>

    companion object {
        // These ids must match the method called with them, because the URL carries no
        // distinction.
        const val PARKING_OPTIONS = "ws31"
        const val ACTIVATE_PARKING = "ws32"
        const val DEBIT = "ws33"
        const val BOLETO = "ws34"
    }
}
