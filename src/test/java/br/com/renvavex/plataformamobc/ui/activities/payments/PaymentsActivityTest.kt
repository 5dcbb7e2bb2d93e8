/*
 * Tests the payment-options screen, which reads everything from stored preferences. The options
 * come from the stored user's irregularity popup, and the notice text comes from a stored screen
 * language with key IRREGULARITY_NOTICE when one exists. Tapping a row returns RESULT_OK with the
 * chosen option, its position, a payment method and a payment text. No backend is involved, so the
 * data must be saved before each launch.
 */
package br.com.renvavex.plataformamobc.ui.activities.payments

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import enums.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferenceHelper
import utils.IntentExtras

@RunWith(RobolectricTestRunner::class)
class PaymentsActivityTest {
    private val prefs = AppPreferenceHelper(RuntimeEnvironment.getApplication())

    private fun launch(): PaymentsActivity =
        Robolectric.buildActivity(PaymentsActivity::class.java).setup().get().also {
            // Idling the main looper runs posted work such as list binding, so the rows exist
            // before the assertions.
            shadowOf(Looper.getMainLooper()).idle()
        }

    @Test
    fun listsStoredOptionsShowsNoticeAndReturnsTheChosenOption() {
        val options = mutableListOf(PaymentOption(name = "Pix"), PaymentOption(name = "Boleto"))
        // The screen lists the options held by the stored user, so the user is saved before
        // launching.
        prefs.saveUser(User(irregularityPopup = User.IrregularityPopup(options)))

        // no stored IRREGULARITY_NOTICE text: the layout's own stays
        val plain = launch()
        assertEquals(plain.getString(R.string.irregularity_notice), plain.findViewById<TextView>(R.id.tv_notice).text)

        // Saved only after the first launch, so the new text shows only on the second screen.
        prefs.saveScreenLanguages(listOf(ScreenLanguages(screenKey = "IRREGULARITY_NOTICE", text = "Pague a multa")))
        val activity = launch()
        assertEquals("Pague a multa", activity.findViewById<TextView>(R.id.tv_notice).text)

        val list = activity.findViewById<RecyclerView>(R.id.recycler_options)
        assertEquals(2, list.adapter!!.itemCount)
        // Position 1 is the second stored option, "Boleto"; its view holder exists because the
        // list was laid out during the idle.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Boleto", row.findViewById<TextView>(R.id.option_name).text)

        row.performClick()
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = shadow.resultIntent
        // For this option the result carries an empty payment text and the CREDIT method, along
        // with the option itself and its position.
        assertEquals("", result.getStringExtra(IntentExtras.EXTRA_PAYMENT_TEXT))
        assertEquals(PaymentMethod.CREDIT, result.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_METHOD))
        assertEquals("Boleto", result.getParcelableExtra<PaymentOption>(IntentExtras.EXTRA_PAYMENT_OPTION)!!.name)
        assertEquals(1, result.getIntExtra(IntentExtras.EXTRA_POSITION, -1))

        // Back finishes the screen without touching the result that was already set.
        activity.findViewById<android.view.View>(R.id.ib_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
