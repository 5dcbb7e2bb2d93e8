package confirm

import android.content.DialogInterface
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import enums.PaymentMethod

/** The card method (credit or debit) picked in the payment option's dialog. */
class PaymentChoiceListener(
    private val activity: ConfirmNewBuyZaeActivity,
    private val methods: ArrayList<PaymentMethod>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ConfirmNewBuyZaeActivity.cardPaymentType = methods[which]
    }
}
