package modules

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import preferences.AppPreferenceHelper
import presenters.BoletoPresenter
import presenters.Presenter
import session.PresenterSession

/** What the purchase screen's component provides, each for the screen's own context. */
class ActivityModule(private val activity: ConfirmNewBuyZaeActivity) {
    fun providePresenter() = Presenter(activity)

    fun provideBoletoPresenter() = BoletoPresenter(activity)

    fun provideAppPreferenceHelper() = AppPreferenceHelper(activity)

    fun providePresenterSession() = PresenterSession(3)
}
