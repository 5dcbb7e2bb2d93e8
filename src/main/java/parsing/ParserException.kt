package parsing

import java.io.IOException

/** Loaded content could not be parsed. */
class ParserException(message: String? = null) : IOException(message)
