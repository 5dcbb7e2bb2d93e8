/*
 * Builds one of two presenters at creation, chosen by whether the productId extra is present, and
 * sends one request per Confirm press. The presenter reports back through the GeneralPaymentView
 * callbacks below, which toggle the progress bar, show an error dialog or close the screen with
 * RESULT_OK. Both kinds of request carry the stored user's ID and a token that falls back to the
 * default token when none is stored.
 */
package br.com.renvavex.plataformamobc.ui.activities.buypass

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat.requireViewById
import api.BuySubscriptionRequest
import app.di.AppModule
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import interactor.PaymentInteractor
import modules.ContextModule
import paymentmodel.GeneralPaymentRequest
import preferences.AppPreferenceHelper
import presenter.GeneralPaymentView
import presenter.ScreenPresenter
import utils.ErrorDialogFactory

/**
 * The pass-buying screen: Confirm buys the pass of the `productId` extra (ScreenPresenter's buy
 * subscription flow) or, without it, pays the `serviceId` extra's `value` (its general payment flow).
 */
class ConfirmBuyActivity : BaseActivity(), GeneralPaymentView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_buy)
        val productId = intent.getStringExtra("productId")
        // The branch taken here must match the call made on Confirm: the ScreenPresenter for
        // buySubscribe, and the vehicle service from AppModule for sendGeneralPayment.
        val presenter = if (productId != null) {
            ScreenPresenter(PaymentInteractor()).also { it.preferenceHelper = storage() }
        } else {
            AppModule().apply { appConfig = ContextModule(this@ConfirmBuyActivity) }.build().provideVehicleService()
        }
        // view and context are set before the button listener exists, so no request can be sent
        // before they are wired.
        presenter.view = this
        presenter.context = this
        requireViewById<View>(this, R.id.btConfirm).setOnClickListener {
            // The user and token are read on each press, not at creation, so a sign-in or token
            // change made in between is used.
            val preferences = storage()
            val user = preferences.currentUser()
            // An empty stored token falls back to the default token. With no stored user, userId
            // goes into the map as null.
            val params = mapOf("userId" to user?.userId, "userToken" to preferences.storedToken().ifEmpty { preferences.defaultToken() })
            if (productId != null) {
                // The map sum keeps the base entries and adds productId and globalid; on a key
                // clash, the right-hand map wins.
                presenter.buySubscribe(BuySubscriptionRequest(params + mapOf("productId" to productId, "globalid" to user?.globalId)))
            } else {
                presenter.sendGeneralPayment(GeneralPaymentRequest(params + mapOf("serviceId" to intent.getStringExtra("serviceId"), "value" to intent.getStringExtra("value"))))
            }
        }
    }

    override fun showLoading(show: Boolean) {
        // GONE, not INVISIBLE, so the bar frees its space while hidden.
        requireViewById<ProgressBar>(this, R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(error: ErrorMessage?) {
        // A null error shows nothing.
        error?.let { ErrorDialogFactory.create(this, it).show() }
    }

    /** The service was paid: the screen closes with RESULT_OK. */
    override fun paid() {
        // RESULT_OK is set before finish so the calling screen receives it.
        setResult(RESULT_OK)
        finish()
    }

    /** Where the bought subscriptions and the updated user are kept. */
    fun storage() = AppPreferenceHelper(this)
}
