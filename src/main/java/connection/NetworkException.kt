package connection

import java.io.IOException

/** The network could not be reached. */
class NetworkException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
