package br.com.renvavex.plataformamobc.ui.activities.buypass

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat.requireViewById
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import preferences.AppPreferenceHelper
import presenter.GeneralPaymentView
import utils.ErrorDialogFactory

/** The pass-buying screen: the view of ScreenPresenter's buy-subscription and general payment flows. */
class ConfirmBuyActivity : BaseActivity(), GeneralPaymentView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_buy)
    }

    override fun showLoading(show: Boolean) {
        requireViewById<ProgressBar>(this, R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(error: ErrorMessage?) {
        error?.let { ErrorDialogFactory.create(this, it).show() }
    }

    /** Where the bought subscriptions and the updated user are kept. */
    fun storage() = AppPreferenceHelper(this)
}
