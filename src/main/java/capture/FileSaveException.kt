package capture

/** A captured file could not be saved. */
class FileSaveException(message: String, cause: Throwable?) : Exception(message, cause)
