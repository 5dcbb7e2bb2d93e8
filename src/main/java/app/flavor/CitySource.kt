package app.flavor

/** A flavor's entry in [FlavorCityRegistry]: the cities that flavor serves. */
interface CitySource {
    fun cities(): List<String>?
}
