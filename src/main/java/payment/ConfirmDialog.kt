package payment

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import confirm.ActionListener

/**
 * The dialog that confirms a parking payment; its arguments carry the rate, option, vehicle and local.
 * Confirming starts the purchase on the screen that opened it.
 */
class ConfirmDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rate = requireArguments().getParcelable<Rate>("zaeRate")
        val option = requireArguments().getParcelable<PaymentOption>("paymentOption")
        val vehicle = requireArguments().getParcelable<Vehicle>("vehicle")
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.confirm_button)
            .setMessage("${vehicle?.plate}\n${rate?.name} ${rate?.value}\n${option?.name}")
            .setNegativeButton(R.string.cancel_button, null)
            .setPositiveButton(R.string.confirm_button) { _, _ -> (activity as? ActionListener)?.checkParkMessage() }
            .create()
    }
}
