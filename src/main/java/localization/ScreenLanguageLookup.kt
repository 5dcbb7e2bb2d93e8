package localization

import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import preferences.AppPreferenceHelper

/** The stored screen languages of one screen key. */
object ScreenLanguageLookup {
    @JvmStatic
    fun forKey(helper: AppPreferenceHelper, key: LanguageKey): List<ScreenLanguages?>? =
        helper.getScreenLanguages()?.filter { it.screenKey == key.name }
}
