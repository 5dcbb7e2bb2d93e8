/*
 * Hosts the messages screen by inflating its layout, checking that the fragment container and
 * app-bar views exist, and then wiring a presenter from the dependency module. It sets a localized
 * title and adds a MessageFragment on first creation only. The presenter gets the stored
 * preferences and this activity both as its view and as its session manager. The up button closes
 * the screen, and showError shows a dialog only while this window has focus.
 */
package br.com.renvavex.plataformamobc.ui.activities.message

import br.com.renvavex.plataformamobc.R
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import bindings.CarStatusBinding
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import messages.MessageDataSource
import app.di.AppModule
import localization.LanguageKey
import localization.ScreenLanguageLookup
import utils.ErrorDialogFactory
import messages.MessageFragment
import modules.ContextModule
import preferences.AppPreferenceHelper
import presenters.ActiveCarBackBinding
import navigation.ActivityUtils
import androidx.viewbinding.ViewBindings

class MessageActivity : BaseActivity() {

    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var messagePresenter: ActiveCarBackBinding


    /**
     * The dialog is always built, but it is shown only while this window holds focus, so an error
     * that arrives while another window is on top is dropped and never queued.
     */
    fun showError(errorMessage : ErrorMessage){
        val errorDialog = ErrorDialogFactory.create(this, errorMessage)
        if (hasWindowFocus()){
            errorDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its required child views
        val view = layoutInflater.inflate(R.layout.activity_message, null, false)
        // missingId moves forward just before each lookup, so the thrown exception names the first
        // required view that is absent. For example, if fragment_container exists but
        // layout_app_bar does not, the message names layout_app_bar.
        var missingId = R.id.fragment_container
        if ((ViewBindings.findChildViewById(view, R.id.fragment_container) as FrameLayout?) != null) {
            missingId = R.id.layout_app_bar
            val toolbarView: View? = ViewBindings.findChildViewById(view, R.id.layout_app_bar)
            if (toolbarView != null) {
                CarStatusBinding.bind(toolbarView)
                val layout = view as ConstraintLayout
                setContentView(layout)
                // appConfig must be set before build(). The built module then supplies the
                // preference helper used both for this field and for the presenter.
                val appComponent = AppModule()
                appComponent.appConfig = ContextModule(this)
                val repository = appComponent.build()
                appPreferenceHelper = repository.provideNetworkHelper()
                val presenter = ActiveCarBackBinding(MessageDataSource(4))
                presenter.setPreferences(repository.provideNetworkHelper())
                this.messagePresenter = presenter
                presenter.setView(this)
                messagePresenter.setSessionManager(this)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                val languagesList = ScreenLanguageLookup.forKey(appPreferenceHelper,
                        LanguageKey.BUTTON_MESSAGES)

                // The lookup result is filtered again by the screen key string. A null list or no
                // matching entry leaves the title empty.
                val screenLanguages = languagesList?.firstOrNull { screenLanguagesEnum ->
                    screenLanguagesEnum?.screenKey == "BUTTON_MESSAGES"
                }

                title = screenLanguages?.text ?: ""
                // On recreation the framework restores the fragment that was already added, so
                // adding it again would stack a duplicate.
                if (savedInstanceState == null) {
                    ActivityUtils.addFragment(this, MessageFragment())
                }
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes this activity and does not navigate to a parent.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
