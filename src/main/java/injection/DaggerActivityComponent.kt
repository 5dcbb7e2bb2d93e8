package injection

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import modules.ActivityModule
import presenters.Presenter

/**
 * The purchase screen's component, written by hand in the shape Dagger generates (annotation
 * processing is off in this build). The screen's presenter is one per component: every Presenter
 * member and accessor gets the same instance.
 */
class DaggerActivityComponent private constructor(private val module: ActivityModule) {
    private val presenter: Presenter by lazy { module.providePresenter() }

    fun inject(activity: ConfirmNewBuyZaeActivity) {
        activity.presenter = presenter
        activity.debitPresenter = presenter
        activity.ratePresenter = presenter
        activity.parkingPresenter = presenter
        activity.boletoPresenter = module.provideBoletoPresenter()
        activity.appPreferenceHelper = module.provideAppPreferenceHelper()
        activity.presenterSession = module.providePresenterSession()
    }

    fun presenter(): Presenter = presenter

    fun ratePresenter(): Presenter = presenter

    fun parkingPresenter(): Presenter = presenter

    fun debitPresenter(): Presenter = presenter

    class Builder {
        private var activityModule: ActivityModule? = null

        fun activityModule(module: ActivityModule) = apply { activityModule = module }

        fun build() = DaggerActivityComponent(
            activityModule ?: throw IllegalStateException(ActivityModule::class.java.canonicalName + " must be set")
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
