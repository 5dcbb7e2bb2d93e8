package archivepaths

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/** The separators of archive entry paths: '/' first, then '\'. */
object Separators {
    @JvmField
    val primary: ByteString = "/".encodeUtf8()

    @JvmField
    val secondary: ByteString = "\\".encodeUtf8()
}
