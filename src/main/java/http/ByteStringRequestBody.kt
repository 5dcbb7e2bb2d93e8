package http

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ByteString

/** A request body holding [body] as it is, sent with [contentType]. */
class ByteStringRequestBody(val contentType: MediaType, val body: ByteString) : RequestBody() {
    override fun contentType(): MediaType = contentType

    override fun contentLength(): Long = body.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(body)
    }
}
