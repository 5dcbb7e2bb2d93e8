package util

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

object CommonUtils {
    /** What the options constructor throws for an option map with an entry. */
    @JvmStatic
    fun unexpectedEntry(iterator: Iterator<*>): Throwable = IllegalArgumentException("Unexpected option: ${iterator.next()}")

    /** The status code of [error]'s message; null when there is none. */
    @JvmStatic
    fun errorCode(error: ErrorMessage?, key: String): Int? = error?.message?.code
}
