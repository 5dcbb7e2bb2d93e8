package app.payload

import java.io.File

/** Reads stored values as [PayloadResult]s. */
object ResultUtils {
    /** The long stored under [key] in the shared-preferences file at [source]. */
    @JvmStatic
    fun readLong(source: String, key: String): PayloadResult = try {
        val entry = Regex("<long name=\"${Regex.escape(key)}\" value=\"(-?\\d+)\"").find(File(source).readText())
            ?: throw NoSuchElementException("no long $key in $source")
        Success(entry.groupValues[1].toLong())
    } catch (e: Exception) {
        Failure(e)
    }
}
