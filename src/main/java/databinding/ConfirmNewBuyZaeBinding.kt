package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.switchmaterial.SwitchMaterial

/** View binding of layout confirm_new_buy_zae (written by hand: the build has no view binding). */
class ConfirmNewBuyZaeBinding private constructor(val root: FrameLayout) {
    /** Binding of the included layout_loading overlay. */
    class LayoutLoadingBinding(val root: View)

    val btBuyZae: MaterialButton = root.findViewById(R.id.btBuyZae)
    val clAlarm: View = root.findViewById(R.id.clAlarm)
    val clContent: View = root.findViewById(R.id.clContent)
    val clDiscount: View = root.findViewById(R.id.clDiscount)
    val clOptionRate: ConstraintLayout = root.findViewById(R.id.clOptionRate)
    val clTypeTicket: ConstraintLayout = root.findViewById(R.id.clTypeTicket)
    val clVehicle: View = root.findViewById(R.id.clVehicle)
    val ibBack: ImageButton = root.findViewById(R.id.ibBack)
    val ibRateArrow: ImageButton = root.findViewById(R.id.ibRateArrow)
    val ivAlarmInfo: ImageView = root.findViewById(R.id.ivAlarmInfo)
    val ivOptionPay: ImageView = root.findViewById(R.id.ivOptionPay)
    val ivRateCheck: ImageView = root.findViewById(R.id.ivRateCheck)
    val ivVehicleType: ImageView = root.findViewById(R.id.ivVehicleType)
    val ivWalletAction: ImageView = root.findViewById(R.id.ivWalletAction)
    val layoutLoading = LayoutLoadingBinding(root.findViewById(R.id.layoutLoading))
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val rvOptions: RecyclerView = root.findViewById(R.id.rvOptions)
    val rvParkingOptions: RecyclerView = root.findViewById(R.id.rvParkingOptions)
    val switchAutoRelease: SwitchMaterial = root.findViewById(R.id.switch_auto_release)
    val toggleButton: MaterialButtonToggleGroup = root.findViewById(R.id.toggleButton)
    val tvAction: TextView = root.findViewById(R.id.tvAction)
    val tvAlarmDescription: TextView = root.findViewById(R.id.tvAlarmDescription)
    val tvParkingDescription: TextView = root.findViewById(R.id.tvParkingDescription)
    val tvParkingTitle: TextView = root.findViewById(R.id.tvParkingTitle)
    val tvPaymentDescription: TextView = root.findViewById(R.id.tvPaymentDescription)
    val tvPaymentTitle: TextView = root.findViewById(R.id.tvPaymentTitle)
    val tvPlate: TextView = root.findViewById(R.id.tvPlate)
    val tvRateDiscountValue: TextView = root.findViewById(R.id.tvRateDiscountValue)
    val tvRateOriginalValue: TextView = root.findViewById(R.id.tvRateOriginalValue)
    val tvRateValue: TextView = root.findViewById(R.id.tvRateValue)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ConfirmNewBuyZaeBinding(inflater.inflate(R.layout.confirm_new_buy_zae, null, false) as FrameLayout)
    }
}
