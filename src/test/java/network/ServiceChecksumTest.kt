/*
 * Tests checksum handling by posting maps through BackendClient's Retrofit instance to a local
 * BackendServer. The Api interface sends the map as the JSON body and returns an Observable of the
 * reply. send blocks for the first reply and returns its "result" object, which holds either the
 * echoed fields or an errorMessage.
 */
package network

import android.content.Context
import backend.BackendServer
import br.com.renvavex.plataformamobc.R
import com.google.gson.JsonObject
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.http.Body
import retrofit2.http.POST
import rx.RxUtils

@RunWith(RobolectricTestRunner::class)
class ServiceChecksumTest {
    interface Api {
        /**
         * "." posts to the base URL itself, so the service is picked by the "service" entry in the
         * body, not by the path.
         */
        @POST(".")
        fun send(@Body map: Map<String, String?>): Observable<JsonObject>
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.forUrl(context.getString(R.string.backend_url)).start()
    }

    @After
    fun stop() = server.stop()

    private fun send(map: Map<String, String?>): JsonObject {
        val api = BackendClient(context).retrofit.create(Api::class.java)
        // blockingFirst waits on the calling thread, so no looper pumping is needed here.
        return api.send(map).blockingFirst().getAsJsonObject("result")
    }

    private fun elderlyRequest(): MutableMap<String, String> {
        val map: MutableMap<String, String> = HashMap()
        // The service entry is put in first, so the checksum that follows covers it.
        ServiceUtils.putService("ws23", map)
        val params = mapOf("elderlyCode" to "0123456789", "imei" to "device", "globalid" to "g1", "userToken" to "t1", "latitude" to null)
        // Copies params, including the null latitude, into map and stores the checksum under
        // "checksum"; per the test name, it is computed last, over the entries already present.
        RxUtils.putAllWithChecksum(map, params, map, "checksum")
        return map
    }

    @Test
    fun theChecksumComputedLastOverTheOtherEntriesIsAcceptedAndAnyLaterChangeRefused() {
        val ok = send(elderlyRequest())
        assertFalse(ok.has("errorMessage"))
        assertEquals("0123456789", ok["elderlyCode"].asString)

        // Changing a value after the checksum was computed leaves the checksum stale, and the
        // server answers 400 "Checksum inválido.".
        val tampered = elderlyRequest().apply { put("elderlyCode", "9999999999") }
        val refused = send(tampered)["errorMessage"].asJsonObject
        assertEquals(400, refused["message"].asJsonObject["code"].asInt)
        assertEquals("Checksum inválido.", refused["message"].asJsonObject["message"].asString)
    }

    @Test
    fun aMissingFieldIsAnsweredWithTheErrorShape() {
        val map: MutableMap<String, String?> = HashMap()
        ServiceUtils.putService("ws23", map)
        map["elderlyCode"] = "0123456789"
        // The checksum is valid for these two entries, so the request gets past the checksum and
        // fails only the required-field check.
        map["checksum"] = ServiceUtils.checksum(ServiceUtils.joinValues(map))
        val error = send(map)["errorMessage"].asJsonObject
        // Refusals share one shape: error true plus a message object with a numeric code and text.
        assertEquals(true, error["error"].asBoolean)
        assertEquals(400, error["message"].asJsonObject["code"].asInt)
    }
}
