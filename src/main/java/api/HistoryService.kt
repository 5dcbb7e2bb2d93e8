package api

import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's ride services (rating): the answer is the user's rated rides. */
interface HistoryService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<HistoryResponse>
}
