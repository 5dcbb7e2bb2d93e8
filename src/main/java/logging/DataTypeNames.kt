package logging

/** The delete-account flow's error log; it forwards to Logger. [name] names the logged value. */
object DataTypeNames {
    @JvmStatic
    fun logError(value: Throwable, name: String, message: String, t: Throwable, tag: String) = Logger.ex(message, t, tag)
}
