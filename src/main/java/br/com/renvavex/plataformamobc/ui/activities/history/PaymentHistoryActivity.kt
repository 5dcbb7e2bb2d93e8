/*
 * Creates a ScreenPresenter with the payment interactor, wires it to this screen and the stored
 * preferences, and asks it for the history once in onCreate, so a recreated screen loads it again.
 * The request map carries the stored user's ID, which is null when no user is stored, and the
 * stored token, or the default token when that is empty. The presenter's answers come back through
 * showLoading, showError and showPayments.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat.requireViewById
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import history.PaymentHistoryResponse
import interactor.PaymentInteractor
import preferences.AppPreferenceHelper
import presenter.ScreenPresenter
import utils.ErrorDialogFactory

/** The payment history screen: on opening it loads the stored user's payments (ScreenPresenter's payment history flow). */
class PaymentHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_history)
        val preferences = AppPreferenceHelper(this)
        val presenter = ScreenPresenter(PaymentInteractor(), 0)
        presenter.view = this
        presenter.context = this
        presenter.preferenceHelper = preferences
        // Called last, after view, context and preferenceHelper are set, because it runs at once
        // rather than on user input.
        presenter.loadPaymentHistory(
            PaymentHistoryResponse(
                mapOf(
                    "userId" to preferences.currentUser()?.userId,
                    "userToken" to preferences.storedToken().ifEmpty { preferences.defaultToken() }
                )
            )
        )
    }

    fun showLoading(show: Boolean) {
        // GONE hides the bar without keeping its space.
        requireViewById<ProgressBar>(this, R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showError(error: ErrorMessage?) {
        // A null error shows nothing.
        error?.let { ErrorDialogFactory.create(this, it).show() }
    }

    /** Lists the payments, one a line: what was paid for (pass or service) and its value. */
    fun showPayments(payments: List<Map<String, String?>>) {
        // Each line is the productId, or the serviceId when productId is missing, then the value,
        // joined by a space; null parts are dropped. For example, {serviceId=12, value=5.00} gives
        // "12 5.00", and an entry with neither ID nor value gives an empty line.
        findViewById<TextView>(R.id.tvPayments).text =
            payments.joinToString("\n") { listOfNotNull(it["productId"] ?: it["serviceId"], it["value"]).joinToString(" ") }
    }
}
