/*
 * Checks that the Gson request body converter writes a map as compact JSON with a UTF-8 JSON
 * content type.
 */
package app.body

import com.google.gson.Gson
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class GsonRequestBodyConverterTest {
    @Test
    fun valueBecomesItsJsonBytes() {
        val gson = Gson()
        val body = GsonRequestBodyConverter(gson, gson.getAdapter(Map::class.java)).convert(mapOf("placa" to "ABC1234"))
        assertEquals("application/json; charset=UTF-8", body.contentType().toString())
        val sink = Buffer()
        // writeTo streams the serialized bytes into an in-memory okio buffer so they can be read
        // back as text.
        body.writeTo(sink)
        assertEquals("{\"placa\":\"ABC1234\"}", sink.readUtf8())
    }
}
