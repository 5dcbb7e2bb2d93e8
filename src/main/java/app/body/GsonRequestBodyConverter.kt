package app.body

import http.ByteStringRequestBody
import http.ContentTypeParser

import converter.BodyConverter

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

import stream.BufferOutputStream

import okio.Buffer

class GsonRequestBodyConverter<T>(
    val gson: Gson,
    val adapter: TypeAdapter<T>
) : BodyConverter<T, ByteStringRequestBody> {
    override fun convert(value: T): ByteStringRequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(BufferOutputStream(buffer), StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the OutputStreamWriter's encoder; without it, the buffer may still be
        // empty or missing trailing bytes when it is read below.
        jsonWriter.close()
        // Takes every buffered byte, which leaves the buffer empty.
        return ByteStringRequestBody(MEDIA_TYPE, buffer.readByteString(buffer.size))
    }

    companion object {
        @JvmField
        val MEDIA_TYPE = ContentTypeParser.parse("application/json; charset=UTF-8")
    }
}
