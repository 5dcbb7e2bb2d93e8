package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat.requireViewById
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import utils.ErrorDialogFactory

/** The payment history screen: the view of ScreenPresenter's payment history flow. */
class PaymentHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_history)
    }

    fun showLoading(show: Boolean) {
        requireViewById<ProgressBar>(this, R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showError(error: ErrorMessage?) {
        error?.let { ErrorDialogFactory.create(this, it).show() }
    }
}
