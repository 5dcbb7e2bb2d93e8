package listeners

import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import utils.IntentExtras

/** The elderly screen's buttons: [action] 0 closes, 1 sends the typed code, 2 asks for a QR code. */
class ElderlyClickListener(private val activity: ElderlyActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()
            1 -> activity.submitElderlyCode(activity.binding.tieCode.text.toString())
            2 -> activity.openActivityForResult(QrCodeActivity::class.java, IntentExtras.QR_CODE_REQUEST, Bundle())
        }
    }
}
