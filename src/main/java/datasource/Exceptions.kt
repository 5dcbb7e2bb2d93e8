package datasource

import java.io.IOException

/** A source answered with an HTTP error code. */
class HttpException(val responseCode: Int, message: String? = null) : IOException(message)

/** A resource that a source needs is missing. */
class ResourceException(message: String? = null) : IOException(message)

/** The content a source read is not usable. */
class ContentException(message: String? = null) : IOException(message)

/** A source failed for a reason code. */
class SourceException(val reason: Int, cause: Throwable? = null) : IOException(cause)
