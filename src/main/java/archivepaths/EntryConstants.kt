package archivepaths

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/** Fixed parts of archive entry paths. */
object EntryConstants {
    /** The root of an archive's paths. */
    @JvmField
    val base: ByteString = "/".encodeUtf8()
}
