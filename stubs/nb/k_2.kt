// Stand-in for okio's obfuscated ByteString factory (not served); hands on to okio 3.
package nb

import okio.ByteString
import okio.ByteString.Companion.toByteString

/** okio's obfuscated name for ByteString's companion. */
val ByteString.Companion.d: ByteString.Companion
    get() = this

object k_2 {
    @JvmStatic
    fun d(companion: ByteString.Companion, bytes: ByteArray): ByteString = bytes.toByteString()
}
