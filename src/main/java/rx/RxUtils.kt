package rx

import network.ServiceUtils

object RxUtils {
    /**
     * Copies params into target, then puts under key the checksum of source's other entries. The
     * checksum is computed last, so when source is target it covers everything put before it.
     */
    @JvmStatic
    fun putAllWithChecksum(target: MutableMap<String, String>, params: Map<String, String?>?, source: Map<String, String?>, key: String) {
        params?.forEach { (k, v) -> if (v != null) target[k] = v }
        target[key] = ServiceUtils.checksum(ServiceUtils.joinValues(source.filterKeys { it != key }))
    }

}
