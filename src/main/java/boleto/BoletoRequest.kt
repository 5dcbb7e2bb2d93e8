/*
 * Holds the IDs of a boleto request, read as a parameter map.
 */
package boleto

class BoletoRequest(val serviceId: String, val userId: String, val zaeId: String) {
    /**
     * The map is built anew on each read.
     */
    val params: Map<String, String>
        get() = mapOf("serviceId" to serviceId, "userId" to userId, "zaeId" to zaeId)
}
