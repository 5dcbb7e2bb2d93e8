/*
 * Serializes a value to JSON with a Gson TypeAdapter into an in-memory okio Buffer as UTF-8, then
 * wraps the bytes as an OkHttp RequestBody tagged with the JSON media type.
 */
package app.body

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets


import okio.Buffer

class GsonRequestBodyConverter<T>(
    val gson: Gson,
    val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the writer chain into the buffer; reading before this could miss bytes
        // still held by the writers.
        jsonWriter.close()
        return buffer.readByteString(buffer.size).toRequestBody(MEDIA_TYPE)
    }

    companion object {
        @JvmField
        val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
