package network

import java.io.IOException

/** A connection to the server timed out. */
class ConnectionTimeoutException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
