package confirm

import android.text.InputType
import android.view.View
import android.widget.EditText
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import enums.PaymentMethod

/**
 * The purchase screen's taps: 0 wallet, 1 change and 2 payment section open or close the payment
 * options; 3 the rate section; 4 back and 6 vehicle leave; 5 the alarm row flips auto-release; 7 buys.
 */
class ClickAction(private val activity: ConfirmNewBuyZaeActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0, 1, 2 -> toggle(R.id.rvParkingOptions)
            3 -> {
                val arrow = view<View>(R.id.ibRateArrow)
                if (toggle(R.id.toggleButton)) activity.rotate_AntiClockwise(arrow) else activity.rotate_Clockwise(arrow)
            }
            4, 6 -> activity.onBackPressed()
            5 -> view<SwitchMaterial>(R.id.switch_auto_release).toggle()
            7 -> buy()
        }
    }

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /** Shows a closed section sliding in, or closes an open one; true when it is now open. */
    private fun toggle(id: Int): Boolean {
        val view = view<View>(id)
        val open = view.visibility != View.VISIBLE
        view.visibility = if (open) View.VISIBLE else View.GONE
        if (open) activity.slideDown(view)
        return open
    }

    /** A credit card purchase asks the card's CVV first; every other one starts at once. */
    private fun buy() {
        if (ConfirmNewBuyZaeActivity.paymentCode != "C" || ConfirmNewBuyZaeActivity.cardPaymentType != PaymentMethod.CREDIT) {
            activity.checkParkMessage()
            return
        }
        val input = EditText(activity)
        input.id = android.R.id.edit
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        MaterialAlertDialogBuilder(activity, R.style.AlertDialogCustom)
            .setTitle(R.string.cvv)
            .setView(input)
            .setNegativeButton(R.string.cancel_button, null)
            .setPositiveButton(R.string.confirm_button) { _, _ -> activity.onCvvConfirmed(input.text.toString()) }
            .show()
    }
}
