package api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's profile and profile-picture update services. */
interface ProfileService {
    @POST(".")
    fun send(@Body map: MutableMap<String, String>): Observable<ServiceResponse>
}
