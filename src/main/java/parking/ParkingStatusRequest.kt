/*
 * Holds a parking status request's five fields and maps them by name on each read.
 */
package parking

class ParkingStatusRequest(
    val serviceId: String,
    val userId: String,
    val vehicleId: String,
    val latitude: String,
    val longitude: String
) {
    val params: Map<String, String>
        get() = mapOf(
            "serviceId" to serviceId, "userId" to userId, "vehicleId" to vehicleId,
            "latitude" to latitude, "longitude" to longitude
        )
}
