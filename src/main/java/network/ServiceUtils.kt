package network

import java.security.MessageDigest
import rx.RxUtils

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

    /** A request's body: the service id, the non-null params and, computed last, their checksum. */
    @JvmStatic
    fun body(service: String, params: Map<String, String?>): MutableMap<String, String> =
        HashMap<String, String>().also {
            putService(service, it)
            RxUtils.putAllWithChecksum(it, params, it, "checksum")
        }

    @JvmStatic
    fun checksum(s: String): String =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
