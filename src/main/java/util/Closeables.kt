/*
 * Closes a possibly null Closeable, swallowing only IOException; a null argument does nothing, and
 * any other exception still propagates to the caller.
 */
package util

import java.io.Closeable
import java.io.IOException

/** Closing that ignores failures. */
object Closeables {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
