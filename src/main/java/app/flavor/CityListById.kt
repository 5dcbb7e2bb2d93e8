/*
 * Maps a flavor index to its single city, or to null when the index is outside the table.
 */
package app.flavor

/** The single city of a one-city flavor, by the flavor's index in [FlavorCityRegistry]. */
class CityListById(val id: Int) : CitySource {
    /**
     * getOrNull gives null for any id outside 0..29 (for example -1 or 30); id 2 gives
     * listOf("Fortaleza").
     */
    override fun cities(): List<String>? = CITIES.getOrNull(id)?.let { listOf(it) }

    companion object {
        /**
         * Position is the key, so entries must not be removed or reordered; repeated names such as
         * "São Paulo" at 10 and 15 are distinct slots.
         */
        private val CITIES = listOf(
            "Barretos", "Barueri", "Fortaleza", "Belo Horizonte", "Niterói", "Pelotas",
            "São José dos Campos", "Santana de Parnaíba", "Santos", "Vitória", "São Paulo",
            "Bragança Paulista", "Caruaru", "Crato", "Curitiba", "São Paulo", "Juiz de Fora",
            "Fortaleza", "Rio de Janeiro", "Lavras", "Maricá", "Campo Grande", "Palmares",
            "Pesqueira", "Petrolina", "Piracicaba", "Recife", "Rio Branco", "São José dos Campos",
            "São José dos Campos",
        )
    }
}
