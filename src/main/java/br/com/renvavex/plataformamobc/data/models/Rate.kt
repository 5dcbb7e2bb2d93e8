package br.com.renvavex.plataformamobc.data.models

/** A parking rate: its prices, the vehicle type it is for, its zone and time. */
class Rate(
    var value: String? = null,
    var discountValue: String? = null,
    var originalValue: String? = null,
    var hasDiscount: Boolean? = null,
    var creditValue: String? = null,
    var name: String? = null,
    var description: String? = null,
    var vehicleType: String? = null,
    var zaeId: String? = "",
    var time: Any? = null,
    var selected: Boolean? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<Rate>()
    }
}
