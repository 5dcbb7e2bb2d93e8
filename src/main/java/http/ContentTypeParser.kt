package http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object ContentTypeParser {
    @JvmStatic
    fun parse(contentType: String): MediaType = contentType.toMediaType()
}
