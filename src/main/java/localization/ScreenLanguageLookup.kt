package localization

import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import preferences.AppPreferenceHelper

/** The stored screen languages of one screen key. The string arguments are parameter names only. */
object ScreenLanguageLookup {
    @JvmStatic
    fun forKey(helper: AppPreferenceHelper, helperName: String, key: LanguageKey, keyName: String): List<ScreenLanguages?>? =
        helper.getScreenLanguages()?.filter { it.screenKey == key.name }
}
