package br.com.renvavex.plataformamobc.data.models

/**
 * Server-provided texts of one screen, keyed by the screen's key (e.g. "MENU_MOBC").
 * screen and key() are the same key as screenKey; title() is title.
 */
class ScreenLanguages(
    var screenKey: String? = null,
    var title: String? = null,
    var text: String? = null,
    var description: String? = null,
    var url: String? = null
) : JsonParcelable() {

    val screen: String? get() = screenKey

    fun key(): String? = screenKey

    fun title(): String? = title

    companion object {
        @JvmField
        val CREATOR = jsonCreator<ScreenLanguages>()
    }
}
