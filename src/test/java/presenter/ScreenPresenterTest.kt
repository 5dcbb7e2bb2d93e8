/*
 * Drives ScreenPresenter's flows through ConfirmBuyActivity, ChatBotActivity and
 * PaymentHistoryActivity against a local BackendServer. Each test saves a user in preferences,
 * opens a screen with string extras, acts on it and awaits the outcome while pumping the main
 * looper. A productId extra makes Confirm buy a pass through ws9, while serviceId and value make
 * it pay a service through ws43. Recorded services list only the requests that passed the server's
 * checks.
 */
package presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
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

/** ScreenPresenter's flows, from the screens that send them. */
@RunWith(RobolectricTestRunner::class)
class ScreenPresenterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started in a field initializer, so JUnit's per-method test instance gives every test a fresh
     * server.
     */
    private val server = BackendServer.forUrl(context.getString(R.string.backend_url)).start()

    @After
    fun stop() = server.stop()

    /** Opens the screen for the stored [user]; [extras] go in its intent. */
    private inline fun <reified T : Activity> open(user: User?, vararg extras: Pair<String, String>): T {
        user?.let { AppPreferenceHelper(context).saveUser(it) }
        // Only string extras are supported; an empty vararg still builds a valid intent, with the
        // component set by buildActivity.
        val intent = Intent().apply { extras.forEach { (key, value) -> putExtra(key, value) } }
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Opens the purchase screen and clicks Confirm. */
    private fun confirm(user: User?, vararg extras: Pair<String, String>) =
        open<ConfirmBuyActivity>(user, *extras).apply { findViewById<View>(R.id.btConfirm).performClick() }

    /**
     * "Loading" means the progress bar is visible; the flows below keep it visible while a request
     * is in flight and hide it on error.
     */
    private fun Activity.loading() = findViewById<View>(R.id.progressBar).visibility == View.VISIBLE

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aConfirmedPassIsBoughtForTheStoredUserSavedAndTheScreenCloses() {
        val ws9 = server.record("ws9")
        val a = confirm(User(userId = "u1", globalId = "g1"), "productId" to "p1")
        assertTrue(a.loading())
        await { a.isFinishing }
        // userId and globalid come from the stored user, not from the intent; only productId comes
        // from the extras.
        val expected = mapOf("service" to "ws9", "userId" to "u1", "productId" to "p1", "globalid" to "g1", "userToken" to "convidado")
        assertEquals(expected, ws9.single())
        // A successful purchase also stores the bought product as a JSON list under
        // "subscriptions" in the app's PREFERENCES file.
        val saved = context.getSharedPreferences(AppPreferenceHelper.PREFERENCES, 0).getString("subscriptions", null)
        assertEquals("[{\"productId\":\"p1\"}]", saved)
    }

    @Test
    fun aConfirmedServicePaymentClosesTheScreenWithOk() {
        val ws43 = server.record("ws43")
        val a = confirm(User(userId = "u1"), "serviceId" to "s1", "value" to "2.50")
        assertTrue(a.loading())
        await { a.isFinishing }
        // A service payment closes the screen with RESULT_OK, unlike a pass purchase, which the
        // test checks only for closing.
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(mapOf("service" to "ws43", "userId" to "u1", "serviceId" to "s1", "value" to "2.50", "userToken" to "convidado"), ws43.single())
    }

    @Test
    fun aRefusedPurchaseOrPaymentShowsTheErrorAndKeepsTheScreen() {
        // No stored user means no userId, so the server refuses the purchase.
        val pass = confirm(null, "productId" to "p1")
        await { dialogText(android.R.id.message) == "Campo obrigatório ausente: userId." }
        // The extras lack "value", so the payment is refused even though a user is stored.
        val payment = confirm(User(userId = "u1"), "serviceId" to "s1")
        await { dialogText(android.R.id.message) == "Campo obrigatório ausente: value." }
        // After a refusal the screen stops loading and stays open, so the user can retry.
        listOf(pass, payment).forEach { assertFalse(it.loading() || it.isFinishing) }
    }

    @Test
    fun anExpiredSessionIsRenewedAndThePassBoughtAgainUnlessTheRenewalIsRefused() {
        val renewals = server.record("session")
        server.expireSession("convidado")
        // With an expired token and a user without globalId, the renewal is refused and the screen
        // shows a session error dialog instead of closing.
        val refused = confirm(User(userId = "u1"), "productId" to "p1")
        await { dialogText(androidx.appcompat.R.id.alertTitle) == "Erro de Sessão" }
        assertFalse(refused.loading() || refused.isFinishing)

        val a = confirm(User(userId = "u1", globalId = "g1"), "productId" to "p1")
        await { a.isFinishing }
        // Only the second renewal, made with a global id, reached the session service; after it
        // the pass is bought again and the screen closes.
        assertEquals(1, renewals.size)
    }

    @Test
    fun chatSendShowsTheStoredUsersConversationWithTheTypedMessage() {
        // Seeds a stored message for u1 by calling the handler directly, bypassing the recorder
        // and any checksum.
        server.services["ws21"]!!.handle(mapOf("userId" to "u1", "message" to "olá"))
        val a = open<ChatBotActivity>(User(userId = "u1"))
        a.findViewById<EditText>(R.id.edtMessage).setText("oi")
        a.findViewById<View>(R.id.btSendMessage).performClick()
        // The screen shows the stored conversation followed by the typed message, one per line.
        await { a.text(R.id.tvMessages) == "olá\noi" }
    }

    @Test
    fun paymentHistoryListsTheStoredUsersPaymentsOneALine() {
        // Seeds two payments for u1, one per service, and one for u2, which must not be shown.
        server.services["ws43"]!!.handle(mapOf("userId" to "u1", "serviceId" to "s1", "value" to "2.50"))
        server.services["ws9"]!!.handle(mapOf("userId" to "u1", "productId" to "p1"))
        server.services["ws43"]!!.handle(mapOf("userId" to "u2", "serviceId" to "s2", "value" to "9.00"))
        val a = open<PaymentHistoryActivity>(User(userId = "u1"))
        // ws43 entries show as "serviceId value" and ws9 entries as the productId, in seeding
        // order.
        await { a.text(R.id.tvPayments) == "s1 2.50\np1" }
    }
}
