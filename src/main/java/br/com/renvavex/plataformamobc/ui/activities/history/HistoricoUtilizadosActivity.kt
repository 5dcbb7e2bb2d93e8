/*
 * Shows the usage history fragment under a title taken from the localized usage history label.
 * Unlike the sibling history screens, it does not install the layout's toolbar as the action bar,
 * and it keeps the binding only as a local variable.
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

class HistoricoUtilizadosActivity : BaseActivity() {

    lateinit var appPreferenceHelper: AppPreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a local variable, because nothing after onCreate uses the binding.
        val binding = CarStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val injector = AppModule().apply {
            appConfig = ContextModule(this@HistoricoUtilizadosActivity)
        }.build()
        appPreferenceHelper = injector.provideNetworkHelper()

        // No toolbar is set as the action bar in this activity, so these settings apply only when
        // the theme provides an action bar. Otherwise supportActionBar is null and the block is
        // skipped.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Looks up the same usage history key as the activation screen. A null list or no matching
        // key keeps the default title.
        val languages: ScreenLanguages? = ScreenLanguageLookup.forKey(
            appPreferenceHelper,
            LanguageKey.BUTTON_USE_HISTORY,
        )?.find {
            it?.key() == "BUTTON_USE_HISTORY"
        }

        languages?.title()?.let {
            title = it
        }

        // Adding the fragment only without saved state avoids stacking a second copy on top of the
        // one the fragment manager restores.
        if (savedInstanceState == null) {
            ActivityUtils.replaceFragment(
                this,
                UsageHistoryFragment()
            )
        }
    }
}
