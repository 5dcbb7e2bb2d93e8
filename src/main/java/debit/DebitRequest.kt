/*
 * Holds the twelve fields of a debit purchase request as strings and exposes them as a map keyed
 * by property name.
 */
package debit

class DebitRequest(
    val productCode: String,
    val walletServiceId: String,
    val serviceId: String,
    val userId: String,
    val zaeId: String,
    val latitude: String,
    val longitude: String,
    val vehicleId: String,
    val usageCode: String,
    val parkingType: String,
    val typeCode: String,
    val productTypeId: String
) {
    /**
     * A getter, so each read builds a new map from the current values; every key is spelled
     * exactly as its constructor parameter.
     */
    val params: Map<String, String>
        get() = mapOf(
            "productCode" to productCode, "walletServiceId" to walletServiceId, "serviceId" to serviceId,
            "userId" to userId, "zaeId" to zaeId, "latitude" to latitude, "longitude" to longitude,
            "vehicleId" to vehicleId, "usageCode" to usageCode, "parkingType" to parkingType,
            "typeCode" to typeCode, "productTypeId" to productTypeId
        )
}
