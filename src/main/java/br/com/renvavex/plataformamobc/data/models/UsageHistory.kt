package br.com.renvavex.plataformamobc.data.models

/** A bike ride of the user: where it started and ended, when, how long, its cost and its rating (0 while unrated). */
class UsageHistory(
    var rating: Int? = null,
    var startDate: String? = null,
    var duration: String? = null,
    var endDate: String? = null,
    var cost: String? = null,
    var originStation: Station? = null,
    var destinationStation: Station? = null
) : JsonParcelable() {

    /** A bike station of a ride. */
    class Station(
        var number: String? = null,
        var name: String? = null,
        var address: String? = null,
        var latitude: Double? = null,
        var longitude: Double? = null
    )

    companion object {
        @JvmField
        val CREATOR = jsonCreator<UsageHistory>()
    }
}
