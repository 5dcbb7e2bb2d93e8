package archive

import okio.ByteString

/** An entry of an archive: its path, and the volume letter of a path that names one ("C:"). */
class ArchiveEntry(val path: ByteString, private val comment: Char? = null) {
    fun comment(): Char? = comment
}
