package presenter

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import api.BuySubscriptionRequest
import app.di.AppModule
import app.payload.ChatBotInteractor
import backend.BackendServer
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import chatmodel.ChatRequest
import history.PaymentHistoryResponse
import interactor.PaymentInteractor
import modules.ContextModule
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paymentmodel.GeneralPaymentRequest
import preferences.AppPreferenceHelper
import testing.await
import testing.dialogText
import testing.record

@RunWith(RobolectricTestRunner::class)
class ScreenPresenterTest {
    private val server = BackendServer.forUrl(RuntimeEnvironment.getApplication().getString(R.string.backend_url)).start()

    @After
    fun stop() = server.stop()

    private inline fun <reified T : Activity> screen(): T = Robolectric.buildActivity(T::class.java).setup().get()

    private fun ScreenPresenter.on(a: Activity) = apply {
        view = a
        context = a
        preferenceHelper = AppPreferenceHelper(a)
    }

    private fun Activity.loading() = findViewById<ProgressBar>(R.id.progressBar).visibility == View.VISIBLE

    @Test
    fun buyingSavesTheSubscriptionsAndUserAndFinishes() {
        val a = screen<ConfirmBuyActivity>()
        ScreenPresenter(PaymentInteractor()).on(a)
            .buySubscribe(BuySubscriptionRequest(mapOf("userId" to "u1", "productId" to "p1", "globalid" to "g1")))
        assertTrue(a.loading())
        await { a.isFinishing }
        assertEquals("g1", AppPreferenceHelper(a).user.globalId)
        val saved = a.getSharedPreferences(AppPreferenceHelper.PREFERENCES, 0).getString("subscriptions", null)
        assertEquals("[{\"productId\":\"p1\"}]", saved)
    }

    @Test
    fun paymentChatAndHistoryPassTheServerChecks() {
        val recorded = listOf("ws43", "ws21", "ws62").map { server.record(it) }
        val buy = screen<ConfirmBuyActivity>()
        val module = AppModule().apply { appConfig = ContextModule(buy) }.build()
        module.provideVehicleService().apply { attachView(buy); context = buy }
            .sendGeneralPayment(GeneralPaymentRequest(mapOf("userId" to "u1", "serviceId" to "s1", "value" to "2.50")))
        assertTrue(buy.loading())
        ScreenPresenter(ChatBotInteractor(), 0).on(screen<ChatBotActivity>())
            .sendChatMessage(ChatRequest(mapOf("message" to "oi")))
        val history = screen<PaymentHistoryActivity>()
        ScreenPresenter(PaymentInteractor(), 0).on(history).loadPaymentHistory(PaymentHistoryResponse(mapOf("userId" to "u1")))
        await { recorded.all { it.size == 1 } && !buy.loading() && !history.loading() }
    }

    @Test
    fun aRefusedSessionRenewalShowsTheSessionError() {
        server.expireSession("t1")
        val a = screen<ConfirmBuyActivity>()
        ScreenPresenter(PaymentInteractor()).on(a)
            .buySubscribe(BuySubscriptionRequest(mapOf("userId" to "u1", "productId" to "p1", "userToken" to "t1")))
        await { dialogText(androidx.appcompat.R.id.alertTitle) == "Erro de Sessão" }
        assertFalse(a.loading())
        assertFalse(a.isFinishing)
    }
}
