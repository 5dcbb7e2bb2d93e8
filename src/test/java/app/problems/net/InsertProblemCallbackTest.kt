/*
 * Runs ReportProblemsActivity for station st1 against a local BackendServer bound to the app's
 * backend_url, and checks how each outcome of sending a problem reaches the user. The single test
 * walks four cases in order: a blank description refused by the backend, a service that throws, an
 * accepted report that finishes the screen, and a stopped server.
 */
package app.problems.net

import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.BackendServer
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.await
import testing.dialogText
import testing.record
import utils.IntentExtras

@RunWith(RobolectricTestRunner::class)
class InsertProblemCallbackTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.forUrl(context.getString(R.string.backend_url)).start()

    @After
    fun stop() = server.stop()

    @Test
    fun aTakenReportClosesTheScreenAndOtherAnswersOrFailuresShowTheError() {
        // Recording starts before any send, so the accepted report's request is captured.
        val problems = server.record("problem")
        val a = Robolectric.buildActivity(ReportProblemsActivity::class.java, Intent().putExtra(IntentExtras.ID, "st1")).setup().get()
        fun send(description: String) {
            a.findViewById<EditText>(R.id.edtProblem).setText(description)
            a.findViewById<View>(R.id.btSendProblem).performClick()
        }
        send("")
        await { dialogText(android.R.id.message) == "Campo obrigatório ausente: description." }
        val service = server.services["problem"]!!
        // The replacement handler throws, and the screen must show the gateway message. The
        // original service is restored before the accepted send.
        server.services["problem"] = BackendServer.Service(emptyList()) { error("down") }
        send("pneu furado")
        await { dialogText(android.R.id.message) == "Erro de gateway." }
        server.services["problem"] = service

        send("pneu furado")
        await { a.isFinishing }
        // Only stationId and description are compared, because the request can carry other keys.
        assertEquals(mapOf("stationId" to "st1", "description" to "pneu furado"), problems.single().filterKeys { it in setOf("stationId", "description") })

        server.stop()
        send("pneu furado")
        // Once the server is stopped, the generic server error string is shown instead of a
        // backend message.
        await { dialogText(android.R.id.message) == context.getString(R.string.msg_erro_servidor) }
    }
}
