package br.com.renvavex.plataformamobc.data.models

/** A station shown on the map; [type] picks its card: 0 electric, 1 bike, other the new electric card. */
class BikeStation(var id: String? = null, var name: String? = null, var type: Int = 1) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<BikeStation>()
    }
}
