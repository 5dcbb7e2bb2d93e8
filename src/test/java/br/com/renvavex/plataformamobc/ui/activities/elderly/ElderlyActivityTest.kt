/*
 * Tests the code-submission screen. A typed or scanned code is posted to service "ws23" with the
 * device IMEI, the stored user's global id, the location and a user token, and the screen then
 * closes. A refused request or missing network shows a dialog and re-enables sending. The server
 * is started in a field initializer; JUnit builds a new test instance for every method, so each
 * test gets its own server and ws23 recorder.
 */
package br.com.renvavex.plataformamobc.ui.activities.elderly

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import backend.BackendServer
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferenceHelper
import testing.await
import testing.dialogText
import testing.record
import utils.IntentExtras

@RunWith(RobolectricTestRunner::class)
class ElderlyActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.forUrl(context.getString(R.string.backend_url)).start()
    /**
     * Lists only requests that passed the server's checksum and field checks, so a refused request
     * leaves it unchanged.
     */
    private val ws23 = server.record("ws23")

    @After
    fun stop() = server.stop()

    /**
     * The default user carries global id "g1"; passing null skips saving, so the request goes out
     * without a globalid.
     */
    private fun launch(user: User? = User(globalId = "g1")): ElderlyActivity {
        user?.let { AppPreferenceHelper(context).saveUser(it) }
        return Robolectric.buildActivity(ElderlyActivity::class.java).setup().get()
    }

    private fun ElderlyActivity.send(code: String) {
        binding.tieCode.setText(code)
        binding.btSend.performClick()
    }

    @Test
    fun aTypedCodeIsPostedWithDeviceUserAndLocationThenTheScreenCloses() {
        val a = launch()
        // Send stays disabled until a code has been typed.
        assertFalse(a.binding.btSend.isEnabled)
        a.binding.tieCode.setText("0123456789")
        assertTrue(a.binding.btSend.isEnabled)
        a.binding.btSend.performClick()
        // The progress bar shows while the request is in flight and the screen closes only once
        // the answer arrives.
        assertEquals(View.VISIBLE, a.binding.progressBar.visibility)
        await { a.isFinishing }
        val expected = mapOf("service" to "ws23", "elderlyCode" to "0123456789", "imei" to AppPreferenceHelper(context).imei(),
            "globalid" to "g1", "latitude" to "null", "longitude" to "null", "userToken" to "convidado")
        assertEquals(expected, ws23.single())
    }

    @Test
    fun aRefusedCodeOrNoNetworkShowsTheErrorAndEnablesSendAgain() {
        val a = launch(user = null)
        a.send("0123456789")
        // The error text comes from the server's field check, because no stored user means no
        // globalid.
        await { dialogText(android.R.id.message) == "Campo obrigatório ausente: globalid." }
        assertTrue(a.binding.btSend.isEnabled)
        assertEquals(View.GONE, a.binding.progressBar.visibility)

        // With no active network the offline dialog appears at once, with no await, and no request
        // is made.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        a.send("0123456789")
        assertEquals(context.getString(R.string.error_offline_message), dialogText(android.R.id.message))
        assertTrue(a.binding.btSend.isEnabled)
        // Neither attempt reached ws23: the first failed the field check and the second was never
        // sent.
        assertTrue(ws23.isEmpty())
    }

    @Test
    fun aScannedCodeIsSentAndCloseFinishes() {
        val a = launch()
        a.binding.scanButton.performClick()
        // Scanning starts QrCodeActivity for a result under QR_CODE_REQUEST instead of sending
        // anything.
        val scan = shadowOf(a).nextStartedActivityForResult
        assertEquals(QrCodeActivity::class.java.name, scan.intent.component!!.className)
        assertEquals(IntentExtras.QR_CODE_REQUEST, scan.requestCode)
        // The "qrcode" extra of an OK result is sent straight away as elderlyCode, and the screen
        // closes after the answer.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("qrcode", "QR-42"))
        await { a.isFinishing }
        assertEquals("QR-42", ws23.single()["elderlyCode"])

        val other = launch()
        other.binding.closeButton.performClick()
        assertTrue(other.isFinishing)
    }

    @Test
    fun anExpiredSessionIsRenewedAndTheCodeSentAgain() {
        val renewals = server.record("session")
        // Expiring the token makes the first ws23 call fail on session; the screen renews once
        // through "session" and resends the same code.
        server.expireSession("convidado")
        val a = launch()
        a.send("0123456789")
        await { a.isFinishing }
        assertEquals(1, renewals.size)
        assertEquals("0123456789", ws23.single()["elderlyCode"])
    }
}
