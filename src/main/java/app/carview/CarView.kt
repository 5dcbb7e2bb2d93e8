package app.carview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import actions.CarActionType
import alarm.GeneralPaymentObserver
import androidx.viewpager.widget.ViewPager
import bindings.LayoutBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle
import bindings.ActiveCarViewHolder
import callbacks.ButtonCallback
import kotlin.jvm.internal.Ref
import maps.MapsFragment
import preferences.AppPreferenceHelper
import utils.IntentExtras

/**
 * One vehicle's card in the map's card pager: the front face holds the vehicle's actions, the back
 * face its parking alarm. The card sets the listeners on its own buttons.
 */
class CarView(
    val inflater: LayoutInflater,
    val vehicle: Vehicle,
    val viewGroup: ViewPager,
    val buttonCallback: ButtonCallback?,
    val mapsFragment: MapsFragment,
    val appPreferenceHelper: AppPreferenceHelper,
) {
    val context: Context get() = inflater.context
    var isSelected = false
    val fadeInAnimation: Animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
    val fadeOutAnimation: Animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    val card = ActiveCarViewHolder.inflate(inflater, viewGroup)

    init {
        // The alarm calls of the back face store the alarms through this helper.
        GeneralPaymentObserver.appPreferenceHelper = appPreferenceHelper
        val front = card.frontBinding
        val back = card.backBinding
        front.tvPlate.text = vehicle.plate
        front.tvPlate.setOnClickListener(VehicleClickListener(this, 5))
        front.btRegister.setOnClickListener(VehicleClickListener(this, 0))
        // A parked vehicle's main button renews its parking instead of activating it.
        val action = Ref.ObjectRef<Any?>()
        action.element = if (vehicle.usage?.active == true) CarActionType.RENOVAR else CarActionType.ATIVAR
        if (action.element == CarActionType.RENOVAR) front.btActivate.setText(R.string.car_renew)
        front.btActivate.setOnClickListener(RefActionClickListener(this, action, 0))
        front.btDeactivate.setOnClickListener(VehicleClickListener(this, 2))
        front.btRenew.setOnClickListener(VehicleClickListener(this, 8))
        front.btStreetView.setOnClickListener(VehicleClickListener(this, 4))
        front.btAlarm.setOnClickListener(FlipClickListener(this, back, front, vehicle.id, 0))
        back.btBack.setOnClickListener(FlipAnimationListener(this, card, vehicle.id, 1))
        back.alarmStatusText.setOnClickListener(
            ExpiringTagClickListener(Ref.ObjectRef(), this, vehicle.plate, LayoutBinding(card), Ref.BooleanRef()))
        // The card opens on the face it was last flipped to.
        if (IntentExtras.flipStates[vehicle.id ?: ""]?.enable == true) {
            back.root.visibility = View.VISIBLE
            front.root.visibility = View.GONE
        }
    }
}
