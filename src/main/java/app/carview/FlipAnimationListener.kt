/*
 * Flips a car card between its two faces on click. Action 0 reveals the back layout with the
 * owner's fade-in animation, and any other action reveals the front with the fade-out animation.
 * Each click also records the shown face in the shared IntentExtras.flipStates map, keyed by item
 * id, so other code can restore it.
 */
package app.carview

import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.ActiveCarViewHolder
import utils.IntentExtras
import alarms.TimerAlarmState

class FlipAnimationListener(private val owner: CarView, private val binding: ActiveCarViewHolder, private val itemId: String?, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val animation: Animation = owner.fadeInAnimation
                with(binding) {
                    val viewFront = backBinding.relativeActiveBack
                    val viewBack = frontBinding.relativeActive
                    // let does not skip a null itemId. A null id is stored under the empty-string
                    // key, so all items without an id share one entry.
                    itemId.let {
                        // The animation is attached to the view being revealed and started only
                        // after both visibilities are set.
                        viewFront.setAnimation(animation)
                        viewFront.visibility = View.VISIBLE
                        viewBack.visibility = View.GONE
                        animation.start()
                        IntentExtras.flipStates[it ?: ""] = TimerAlarmState().apply { enable = true }
                    }
                }
            }
            else -> {
                val animation: Animation = owner.fadeOutAnimation
                with(binding) {
                    val viewFront: ConstraintLayout = frontBinding.relativeActive
                    val viewBack: ConstraintLayout = backBinding.relativeActiveBack
                    itemId.let {
                        viewFront.setAnimation(animation)
                        viewFront.visibility = View.VISIBLE
                        viewBack.visibility = View.GONE
                        animation.start()
                        IntentExtras.flipStates[it ?: ""] = TimerAlarmState().apply { enable = false }
                    }
                }
            }
        }
    }
}
