package api

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's update-address service. */
interface AddressService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<AddressResponse>
}

/** Its answer: result.address as stored, or result.errorMessage when it refused the request. */
class AddressResponse(val result: Result? = null) {
    class Result(val errorMessage: ErrorMessage? = null, val address: User.Address? = null)

    fun error(): ErrorMessage? = result?.errorMessage?.takeIf { it.isError }
}
