/*
 * Hosts a RenvavexFragment under a title taken from the MENU_MOBC language entry. onCreate
 * requires a fragment container and a toolbar, keeps them with the root in a binding and sets the
 * title. It adds the fragment only on first creation, and the up button finishes the activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.renvavex

import br.com.renvavex.plataformamobc.R
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import app.di.AppModule
import bindings.LayoutBinding
import bindings.ToolbarBinding
import localization.LanguageKey
import localization.ScreenLanguageLookup
import mobc.RenvavexFragment
import modules.ContextModule
import navigation.ActivityUtils
import androidx.viewbinding.ViewBindings

class RenvavexActivity : BaseActivity() {

    lateinit var binding: LayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its required child views
        val view = layoutInflater.inflate(R.layout.activity_renvavex, null, false)
        // missingId is updated before each lookup, so the exception names the first required view
        // found absent, either fragment_container or toolbar.
        var missingId = R.id.fragment_container
        val container = ViewBindings.findChildViewById(view, R.id.fragment_container) as FrameLayout?
        if (container != null) {
            missingId = R.id.toolbar
            val toolbarView: View? = ViewBindings.findChildViewById(view, R.id.toolbar)
            if (toolbarView != null) {
                val toolbar = toolbarView as Toolbar
                // The root view must be a LinearLayout and the toolbar view a Toolbar, otherwise
                // these casts throw ClassCastException before anything is shown.
                binding = LayoutBinding(view as LinearLayout, container, ToolbarBinding(toolbar))
                setContentView(binding.a as LinearLayout)
                val appComponent = AppModule()
                appComponent.appConfig = ContextModule(this)
                val repository = appComponent.build()
                // From the built module only the preference helper is used, and it is passed
                // straight to the language lookup without being stored.
                val languagesList = ScreenLanguageLookup.forKey(repository.provideNetworkHelper(),
                        LanguageKey.MENU_MOBC)

                val screenLanguages = languagesList?.firstOrNull { screenLanguagesEnum ->
                    screenLanguagesEnum?.screenKey == "MENU_MOBC"
                }

                // A null lookup result or no entry with the MENU_MOBC key leaves the title empty.
                title = screenLanguages?.text ?: ""
                // After recreation the framework restores the fragment that is already attached,
                // so it is added only when there is no saved state.
                if (savedInstanceState == null) {
                    ActivityUtils.addFragment(this, RenvavexFragment())
                }
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Pressing the home or up arrow finishes the activity, and every other menu item goes to
        // the default handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
