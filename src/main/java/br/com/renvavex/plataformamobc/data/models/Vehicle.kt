package br.com.renvavex.plataformamobc.data.models

/** A user's vehicle, its current parking usage and the parking message to show for it. */
class Vehicle(
    var id: String? = null,
    var plate: String? = null,
    var vehicleType: String? = null,
    var usage: Usage? = null,
    var parkMessage: ParkMessage? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<Vehicle>()
    }
}

/** A vehicle's parking usage: its code, whether it is active, its time and where it is parked. */
class Usage(
    var code: String? = null,
    var active: Boolean = false,
    var time: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double? = null
)

/** A message shown before parking a vehicle. */
class ParkMessage(var show: Boolean? = null, var title: String? = null, var message: String? = null)
