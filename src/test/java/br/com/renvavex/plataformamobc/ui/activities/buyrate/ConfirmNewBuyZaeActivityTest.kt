/*
 * Tests the screen that confirms buying a parking rate for a vehicle, against a local
 * BackendServer whose data comes from the shared ParkingStore. Setup resets the activity's static
 * state and the store, saves user u1 with credits and stores titles for the payment and parking
 * sections. It also gives u1 one motorcycle and one selected payment option with one selected
 * rate. While its options load the screen is flagged not touchable, so tests launch and then
 * settle the main looper until the flag clears. Payment and rate choices arrive as simulated
 * activity results, and the static paymentCode and selectedRate hold state across steps.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import backend.ParkingStore
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.*
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import enums.PaymentMethod
import enums.PaymentMethodsEnum
import enums.PaymentMethodsEnum.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import network.ConnectivityHelper
import preferences.AppPreferenceHelper
import utils.IntentExtras
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConfirmNewBuyZaeActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferenceHelper(app)
    private lateinit var server: BackendServer
    private lateinit var screen: ActivityController<ConfirmNewBuyZaeActivity>
    /**
     * The rate that both the store and the tests use: vehicle type M to match the motorcycle, zone
     * z1, and already selected.
     */
    private val rate = Rate(value = "R$ 2,00", name = "1 hora", description = "60 min", vehicleType = "M", zaeId = "z1", time = "60", selected = true)
    /**
     * Every test's vehicle is plate ABC1D23 of type M; passing a ParkMessage makes buying ask for
     * confirmation first.
     */
    private fun moto(message: ParkMessage? = null) = Vehicle("v1", "ABC1D23", "M", Usage(), message)

    @Before
    fun start() {
        // paymentCode and selectedRate are static, so they must be cleared here or they carry over
        // between tests; the store is shared in the same way.
        ConfirmNewBuyZaeActivity.reset()
        ParkingStore.clear()
        server = BackendServer.forUrl(app.getString(R.string.backend_url)).start()
        prefs.saveUser(User(userId = "u1", credits = "R$ 10,00"))
        prefs.saveScreenLanguages(listOf(ScreenLanguages("PAYMENT_OPTION", "Pagamento", description = "Escolha"),
            ScreenLanguages("PARKING_OPTION", "Tarifa", description = "Escolha a tarifa")))
        // Because this option is selected, the screen applies it and its rate on opening unless a
        // test clears selected first.
        ParkingStore.paymentOptions += PaymentOption(name = "Créditos", serviceId = "s1", selected = true,
            rateOptions = listOf(RateOption("Moto", listOf(rate))))
        ParkingStore.vehicles["u1"] = mutableListOf(moto())
    }

    @After
    fun stop() = server.stop()

    private fun launch(vehicle: Vehicle = moto()): ConfirmNewBuyZaeActivity {
        val intent = Intent(app, ConfirmNewBuyZaeActivity::class.java).putExtra("vehicle", vehicle)
        // The backend answers once the screen is up and focused, as on a device.
        screen = Robolectric.buildActivity(ConfirmNewBuyZaeActivity::class.java, intent)
        return synchronized(server) { screen.setup().windowFocusChanged(true).get() }
    }

    /** Runs the main thread until the backend's answer has done what is awaited. */
    private fun settle(done: () -> Boolean) {
        // 500 rounds of 10 ms give the backend about five seconds. Each round idles the main
        // looper first, so work posted by the answer runs before done is checked.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("no answer")
    }

    /**
     * Launches the screen and waits until loading has released it, for tests that act on a ready
     * screen.
     */
    private fun opened() = launch().also { a -> settle { !blocked(a) } }
    /**
     * FLAG_NOT_TOUCHABLE on the window marks the screen as blocked while it loads.
     */
    private fun blocked(a: Activity) = a.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun buy(a: Activity) = a.findViewById<View>(R.id.btBuyZae).performClick()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?
    private fun dialogText(id: Int) = dialog()!!.findViewById<TextView>(id)!!.text.toString()
    /**
     * The alarms the app scheduled through AlarmManager, read from Robolectric's shadow.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms

    /**
     * Delivers a payment picker result straight to the activity, carrying the method and any
     * extras the lambda adds.
     */
    private fun pay(a: Activity, method: PaymentMethodsEnum, extras: Intent.() -> Unit = {}) = shadowOf(a).callOnActivityResult(
        IntentExtras.REQUEST_PAYMENT_METHOD, RESULT_OK, Intent().putExtra(IntentExtras.EXTRA_PAYMENT_METHOD, method).apply(extras))

    /**
     * A null rate is still put in the extra, and the screen answers it with an error dialog.
     */
    private fun chooseRate(a: Activity, rate: Rate?) = shadowOf(a).callOnActivityResult(
        IntentExtras.REQUEST_RATE, RESULT_OK, Intent().putExtra(IntentExtras.EXTRA_RATE, rate))

    @Test
    fun openingShowsTheVehicleAndAppliesTheSelectedOption() {
        val a = launch()
        // Right after launch the screen is blocked and shows the stored section titles; the
        // selected option replaces them once it has loaded.
        assertTrue(blocked(a))
        assertEquals("Pagamento", text(a, R.id.tvPaymentTitle))
        assertEquals("Tarifa", text(a, R.id.tvParkingTitle))
        assertEquals("ABC1D23", text(a, R.id.tvPlate))
        assertEquals(R.drawable.ic_ic_lp_moto, shadowOf(a.findViewById<ImageView>(R.id.ivVehicleType).drawable).createdFromResId)
        settle { !blocked(a) }
        assertEquals("Créditos", text(a, R.id.tvPaymentTitle))
        assertEquals("A", ConfirmNewBuyZaeActivity.paymentCode)
        assertEquals("1 hora", text(a, R.id.tvParkingTitle))
        assertEquals("R$ 2,00", text(a, R.id.tvRateValue))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btBuyZae).visibility)
        assertNull(dialog())
    }

    @Test
    fun paymentAndRateResultsFillTheirSections() {
        val a = opened()
        pay(a, CREDIT)
        // The codes asserted through this test are CREDIT A, WALLET_RENVAVEX E, CARD C, BILLET D
        // and BONUS B.
        assertEquals("A" to "R$ 10,00", ConfirmNewBuyZaeActivity.paymentCode to text(a, R.id.tvPaymentDescription))
        pay(a, WALLET_RENVAVEX)
        assertEquals("E", ConfirmNewBuyZaeActivity.paymentCode)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ivWalletAction).visibility)
        pay(a, CARD) {
            putExtra(IntentExtras.EXTRA_CREDIT_CARD, CreditCard("4111111111111234", ""))
            putExtra(IntentExtras.EXTRA_TYPE_PAYMENT, PaymentMethod.DEBIT)
        }
        // The card line shows the last four digits and the payment type, so 4111111111111234 with
        // DEBIT gives **** 1234 - Débito.
        assertEquals("C" to "**** 1234 - Débito", ConfirmNewBuyZaeActivity.paymentCode to text(a, R.id.tvPaymentDescription))
        pay(a, BILLET)
        assertEquals("D" to a.getString(R.string.title_billet_payment), ConfirmNewBuyZaeActivity.paymentCode to text(a, R.id.tvPaymentTitle))
        pay(a, BONUS) { putExtra(IntentExtras.EXTRA_BONUS, "2 horas grátis") }
        assertEquals("B" to "2 horas grátis", ConfirmNewBuyZaeActivity.paymentCode to text(a, R.id.tvPaymentDescription))
        chooseRate(a, Rate(name = "2 horas", description = "120 min", zaeId = "z2"))
        assertEquals("2 horas", text(a, R.id.tvParkingTitle))
        assertNull(dialog())
        // A null rate opens the rate_error dialog instead of changing the section.
        chooseRate(a, null)
        assertEquals(a.getString(R.string.rate_error), dialogText(android.R.id.message))
        pay(a, BILLET)
        // The billet choice made before the options reload must survive the reload.
        screen.pause().resume() // back from the picker, the options load again
        settle { !blocked(a) }
        assertEquals("D" to a.getString(R.string.title_billet_payment), ConfirmNewBuyZaeActivity.paymentCode to text(a, R.id.tvPaymentTitle))
    }

    @Test
    fun aPaymentBeforeAnyRateKeepsBuyStyledDisabled() {
        // With the option unselected, no rate is applied on opening.
        ParkingStore.paymentOptions[0].selected = false
        val a = opened()
        pay(a, WALLET_RENVAVEX)
        assertEquals("E", ConfirmNewBuyZaeActivity.paymentCode)
        // Only a payment is set, so the buy button keeps the disabled tint.
        assertEquals(a.getColor(R.color.button_disabled), a.findViewById<View>(R.id.btBuyZae).backgroundTintList!!.defaultColor)
    }

    @Test
    fun buyingPulsesWhatIsMissingOrActivatesWithTheAlarm() {
        ParkingStore.paymentOptions[0].selected = false
        var a = opened()
        chooseRate(a, rate)
        // Buying with a rate but no payment is checked after 300 ms: clTypeTicket then has a color
        // background and clOptionRate has none.
        buy(a)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(a.findViewById<View>(R.id.clTypeTicket).background is ColorDrawable)
        assertNull(a.findViewById<View>(R.id.clOptionRate).background)
        ParkingStore.paymentOptions[0].selected = true
        // The backend's copy of u1 gets new credits, so the saved user can be checked for them
        // after activation.
        ParkingStore.users["u1"] = User(userId = "u1", credits = "R$ 8,00")
        // Each pass opens a fresh screen, and auto release decides whether an alarm is scheduled
        // and stored as active for the plate.
        for (autoRelease in listOf(true, false)) {
            a = opened()
            a.findViewById<SwitchMaterial>(R.id.switch_auto_release).isChecked = autoRelease
            buy(a)
            settle { a.isFinishing }
            assertEquals(RESULT_OK, shadowOf(a).resultCode)
            assertTrue(shadowOf(a).resultIntent.getParcelableExtra<Vehicle>("vehicle")!!.usage!!.active)
            assertEquals("R$ 8,00", prefs.getUser().credits)
            assertTrue(prefs.getVehicles().single().usage!!.active)
            assertEquals(autoRelease, prefs.getAlarms()["ABC1D23"]!!.active)
            assertEquals(if (autoRelease) 1 else 0, alarms.size)
            // A finished purchase clears the static payment code.
            assertEquals("", ConfirmNewBuyZaeActivity.paymentCode)
        }
        assertEquals(2, ParkingStore.activations.size)
    }

    @Test
    fun cardCreditAsksTheCvvAndConfirmsBeforeActivating() {
        val a = opened()
        pay(a, CARD) { putExtra(IntentExtras.EXTRA_CREDIT_CARD, CreditCard("4111", "")).putExtra(IntentExtras.EXTRA_TYPE_PAYMENT, PaymentMethod.CREDIT) }
        // An empty CVV gives the toast and no activation. The padded CVV leads to a confirmation
        // dialog, and only that dialog's positive button activates, sending the CVV trimmed to
        // 123.
        for (cvv in listOf("", " 123 ")) {
            buy(a)
            dialog()!!.findViewById<EditText>(android.R.id.edit)!!.setText(cvv)
            dialog()!!.getButton(Dialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Você precisa passar o seu CVV", ShadowToast.getTextOfLatestToast())
        assertTrue(ParkingStore.activations.isEmpty())
        dialog()!!.getButton(Dialog.BUTTON_POSITIVE).performClick()
        settle { a.isFinishing }
        assertEquals("123", ParkingStore.activations.single()["cvv"])
    }

    @Test
    fun debitOpensTheBrowserThatClosesOnItsOkAndBilletTheBarcode() {
        var a = opened()
        pay(a, CARD) {
            putExtra(IntentExtras.EXTRA_CREDIT_CARD, CreditCard("4111111111111234", ""))
            putExtra(IntentExtras.EXTRA_TYPE_PAYMENT, PaymentMethod.DEBIT)
        }
        buy(a)
        settle { shadowOf(a).peekNextStartedActivity() != null }
        val browser = shadowOf(a).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        // The browser is pointed at the debit page on the local server's port.
        assertEquals("http://localhost:${server.port}/debito/1", browser.getStringExtra("url"))
        shadowOf(a).receiveResult(browser, RESULT_OK, Intent())
        // An OK result from the browser finishes the screen.
        assertTrue(a.isFinishing)
        a = opened() // the options' selected rate, not one chosen in the rate picker
        pay(a, BILLET)
        buy(a)
        settle { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(BarcodeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The billet purchase is stored for u1 in ParkingStore.boletos.
        assertEquals(listOf("z1000001"), ParkingStore.boletos["u1"])
    }

    @Test
    fun parkMessageAsksFirstErrorsReleaseTheScreenAndBackResets() {
        val a = launch(moto(ParkMessage(true, "Atenção", "Área <b>restrita</b>")))
        settle { !blocked(a) }
        buy(a)
        // A vehicle with a ParkMessage shows its title in a dialog before any activation, and
        // confirming the dialog buys.
        assertEquals("Atenção", dialogText(androidx.appcompat.R.id.alertTitle))
        assertTrue(ParkingStore.activations.isEmpty())
        dialog()!!.getButton(Dialog.BUTTON_POSITIVE).performClick()
        settle { a.isFinishing }
        assertEquals(1, ParkingStore.activations.size)
        val c = opened()
        // Stopping the server after the screen is ready makes the buy request fail.
        server.stop()
        buy(c)
        // The failure must clear the not-touchable flag and show the default connectivity error.
        settle { !blocked(c) }
        assertEquals(ConnectivityHelper.defaultError().message.message, dialogText(android.R.id.message))
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } // the session refresh fails too
        server.start()
        // With no vehicles in the store, the backend answers that the vehicle is not registered,
        // and the buy button stays clickable.
        ParkingStore.vehicles.clear()
        val b = opened()
        assertEquals("O veículo não está cadastrado para este usuário.", dialogText(android.R.id.message))
        assertTrue(b.findViewById<View>(R.id.btBuyZae).isClickable)
        // Set by hand so that back can be seen to clear it, together with selectedRate.
        ConfirmNewBuyZaeActivity.paymentCode = "A"
        b.onBackPressed()
        assertEquals("" to null, ConfirmNewBuyZaeActivity.paymentCode to ConfirmNewBuyZaeActivity.selectedRate)
        assertTrue(b.isFinishing)
    }
}
