/*
 * Holds a parking request's fields and exposes them as a string map keyed by field name.
 */
package parking

class ParkingRequest(
    val serviceId: String,
    val userId: String,
    val zaeId: String,
    val vehicleId: String,
    val latitude: String,
    val longitude: String,
    val parkingType: String,
    val usageCode: String,
    val optionServiceId: String,
    val cvv: String
) {
    /**
     * The map is built anew on each read. Every field is non-null, so all ten keys are always
     * present.
     */
    val params: Map<String, String>
        get() = mapOf(
            "serviceId" to serviceId, "userId" to userId, "zaeId" to zaeId, "vehicleId" to vehicleId,
            "latitude" to latitude, "longitude" to longitude, "parkingType" to parkingType,
            "usageCode" to usageCode, "optionServiceId" to optionServiceId, "cvv" to cvv
        )
}
