package network

import java.security.MessageDigest

/**
 * The request rules the backend checks: every request names its service under SERVICE, and carries
 * a checksum, the SHA-256 hex of joinValues over all its other entries.
 */
object ServiceUtils {
    const val SERVICE = "service"

    @JvmStatic
    fun putService(service: String, map: MutableMap<String, in String>) {
        map[SERVICE] = service
    }

    /** The non-null values, in key order, joined with "|". */
    @JvmStatic
    fun joinValues(map: Map<String, String?>): String =
        map.toSortedMap().values.filterNotNull().joinToString("|")

    @JvmStatic
    fun checksum(s: String): String =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
