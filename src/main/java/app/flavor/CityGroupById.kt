package app.flavor

/** The cities of a flavor that serves a metropolitan group, by group index. */
class CityGroupById(val id: Int) : CitySource {
    override fun cities(): List<String>? = GROUPS.getOrNull(id)

    companion object {
        private val GROUPS = listOf(
            listOf("Santos", "São Vicente", "Guarujá"),
            listOf("São Paulo", "Osasco", "Guarulhos"),
            listOf("Aracaju", "Nossa Senhora do Socorro"),
            listOf("Foz do Iguaçu", "Santa Terezinha de Itaipu"),
            listOf("Pelotas", "Capão do Leão"),
            listOf("Serra", "Vitória"),
        )
    }
}
