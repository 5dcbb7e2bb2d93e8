/*
 * Inflates the purchase screen's layout without a parent and resolves each of its views once, when
 * the binding is built, so every property keeps the same view for the binding's lifetime. Because
 * nothing is attached, the caller must place root itself, for example with setContentView.
 */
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

    /**
     * The non-null assertion makes a view id missing from the layout throw NullPointerException
     * while the binding is built, instead of leaving a null property.
     */
    private fun <T : View> find(id: Int): T = root.findViewById<T>(id)!!

    /**
     * Property initializers run in declaration order after root is assigned, so every lookup below
     * runs exactly once, inside inflate.
     */
    val btBuyZae: MaterialButton = find(R.id.btBuyZae)
    val clAlarm: View = find(R.id.clAlarm)
    val clContent: View = find(R.id.clContent)
    val clDiscount: View = find(R.id.clDiscount)
    val clOptionRate: ConstraintLayout = find(R.id.clOptionRate)
    val clTypeTicket: ConstraintLayout = find(R.id.clTypeTicket)
    val clVehicle: View = find(R.id.clVehicle)
    val ibBack: ImageButton = find(R.id.ibBack)
    val ibRateArrow: ImageButton = find(R.id.ibRateArrow)
    val ivAlarmInfo: ImageView = find(R.id.ivAlarmInfo)
    val ivOptionPay: ImageView = find(R.id.ivOptionPay)
    val ivRateCheck: ImageView = find(R.id.ivRateCheck)
    val ivVehicleType: ImageView = find(R.id.ivVehicleType)
    val ivWalletAction: ImageView = find(R.id.ivWalletAction)
    /**
     * Only the included overlay's root is found, by its include id; its children are not bound
     * here.
     */
    val layoutLoading = LayoutLoadingBinding(find(R.id.layoutLoading))
    val progressBar: ProgressBar = find(R.id.progressBar)
    val rvOptions: RecyclerView = find(R.id.rvOptions)
    /**
     * ClickAction shows and hides this list for the wallet, change and payment taps.
     */
    val rvParkingOptions: RecyclerView = find(R.id.rvParkingOptions)
    val switchAutoRelease: SwitchMaterial = find(R.id.switch_auto_release)
    /**
     * ClickAction's rate tap opens or closes this group by its id and turns ibRateArrow to match.
     */
    val toggleButton: MaterialButtonToggleGroup = find(R.id.toggleButton)
    val tvAction: TextView = find(R.id.tvAction)
    val tvAlarmDescription: TextView = find(R.id.tvAlarmDescription)
    val tvParkingDescription: TextView = find(R.id.tvParkingDescription)
    val tvParkingTitle: TextView = find(R.id.tvParkingTitle)
    val tvPaymentDescription: TextView = find(R.id.tvPaymentDescription)
    val tvPaymentTitle: TextView = find(R.id.tvPaymentTitle)
    val tvPlate: TextView = find(R.id.tvPlate)
    val tvRateDiscountValue: TextView = find(R.id.tvRateDiscountValue)
    val tvRateOriginalValue: TextView = find(R.id.tvRateOriginalValue)
    val tvRateValue: TextView = find(R.id.tvRateValue)
    val tvTitle: TextView = find(R.id.tvTitle)

    companion object {
        // Inflating with a null parent means the root's layout params are not fitted to a
        // container. The cast throws ClassCastException if the layout's root is not a FrameLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ConfirmNewBuyZaeBinding(inflater.inflate(R.layout.confirm_new_buy_zae, null, false) as FrameLayout)
    }
}
