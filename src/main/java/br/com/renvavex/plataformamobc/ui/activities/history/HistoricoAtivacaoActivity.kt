/*
 * Shows the usage history screen. It inflates the shared car status layout, makes its toolbar the
 * action bar with an up arrow, and takes the screen title from localized labels read through the
 * preference helper. It places the usage history fragment only when the activity is first created.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import app.di.AppModule
import fragments.UsageHistoryFragment
import layouts.CarStatusBinding
import localization.LanguageKey
import localization.ScreenLanguageLookup
import modules.ContextModule
import navigation.ActivityUtils
import preferences.AppPreferenceHelper

class HistoricoAtivacaoActivity : BaseActivity() {

    lateinit var binding: CarStatusBinding
    lateinit var appPreferenceHelper: AppPreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CarStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The app bar's toolbar becomes the action bar; this must run before supportActionBar is
        // used.
        setSupportActionBar(binding.appBar.toolbar)

        val injector = AppModule().apply {
            appConfig = ContextModule(this@HistoricoAtivacaoActivity)
        }.build()
        appPreferenceHelper = injector.provideNetworkHelper()

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // forKey may return null, and find keeps the first entry whose key matches. If nothing
        // matches, the activity's default title stays.
        val languages: ScreenLanguages? = ScreenLanguageLookup.forKey(
            appPreferenceHelper,
            LanguageKey.BUTTON_USE_HISTORY,
        )?.find {
            it?.key() == "BUTTON_USE_HISTORY"
        }

        languages?.title()?.let {
           title = it
        }

        // On recreation, the fragment manager restores the fragment already shown, so adding it
        // only when there is no saved state avoids a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.replaceFragment(
                this,
                UsageHistoryFragment()
            )
        }
    }
}
