package clicks

import android.content.DialogInterface
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity

/** Confirms a card payment option once its method was picked: the purchase will be paid by card ("C"). */
class DialogClick(
    private val tag: Int,
    private val activity: ConfirmNewBuyZaeActivity,
    private val paymentOption: PaymentOption,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ConfirmNewBuyZaeActivity.paymentCode = "C"
        activity.showPaymentOption(tag, paymentOption)
    }
}
