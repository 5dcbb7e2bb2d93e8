/*
 * Creates a BasePresenter with this activity as its context, then sends one problem report per
 * Send press. The presenter answers through showResponse, which closes the screen, or showError,
 * which shows a dialog and leaves the screen open with the typed text for another try.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import android.os.Bundle
import android.view.View
import android.widget.EditText
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import preferences.AppPreferenceHelper
import presenter.BasePresenter
import request.ProblemsRequest
import utils.ErrorDialogFactory
import utils.IntentExtras

/** The problem report screen: Send reports the typed problem of the station in the IntentExtras.ID extra. */
class ReportProblemsActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: BasePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_problems)
        presenter = BasePresenter().also { it.setContext(this) }
        findViewById<View>(R.id.btSendProblem).setOnClickListener {
            // Preferences are read on each press, so the current token is sent; an empty stored
            // token falls back to the default one.
            val preferences = AppPreferenceHelper(this)
            // stationId is null when the extra is missing, and the description is sent as typed,
            // even when empty.
            presenter.insertProblem(
                ProblemsRequest(
                    mapOf(
                        "userToken" to preferences.storedToken().ifEmpty { preferences.defaultToken() },
                        "stationId" to intent.getStringExtra(IntentExtras.ID),
                        "description" to findViewById<EditText>(R.id.edtProblem).text.toString()
                    )
                )
            )
        }
    }

    /** The report was taken: the screen closes. */
    fun showResponse(response: StationInsertProblemResponse) = finish()

    /**
     * The error is non-null here, so every call shows a dialog.
     */
    fun showError(error: ErrorMessage) = ErrorDialogFactory.create(this, error).show()
}
