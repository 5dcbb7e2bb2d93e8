package android.support.v4.media.session

import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import localization.LanguageKey
import preferences.AppPreferenceHelper

/** The stored screen languages of one screen key. The string arguments are parameter names only. */
object a_2 {
    @JvmStatic
    fun n(helper: AppPreferenceHelper, helperName: String, key: LanguageKey, keyName: String): List<ScreenLanguages?>? =
        helper.getScreenLanguages()?.filter { it.screenKey == key.name }
}
