/*
 * Flips a car card between a back binding and a status layout on click. It plays the owner's
 * fade-in or fade-out animation and saves the shown face in IntentExtras.flipStates, where other
 * code can read it by item id.
 */
package app.carview

import android.view.View
import carbindings.ActiveCarBackBinding
import bindings.CarStatusLayout
import utils.IntentExtras
import alarms.TimerAlarmState

/**
 * Action 0 shows binding.root (the back) and hides layout.root (the front); any other action shows
 * the front again and hides the back. The stored enable flag records which face is shown.
 */
class FlipClickListener(private val owner: CarView, private val binding: ActiveCarBackBinding, private val layout: CarStatusLayout, private val itemId: String?, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val animation = owner.fadeInAnimation
                val viewFront: View = binding.root
                val viewBack: View = layout.root
                // A null itemId becomes the empty key, so every item without an id reads and
                // writes the same flip state.
                val id1: String = itemId ?: ""
                viewFront.setAnimation(animation)
                viewFront.visibility = View.VISIBLE
                viewBack.visibility = View.GONE
                animation.start()
                // A fresh TimerAlarmState replaces any earlier entry for this id rather than
                // updating it.
                IntentExtras.flipStates[id1] = TimerAlarmState().apply { enable = true }
            }
            else -> {
                val animation = owner.fadeOutAnimation
                val viewFront: View = layout.root
                val viewBack: View = binding.root
                val id1: String = itemId ?: ""
                viewFront.setAnimation(animation)
                viewFront.visibility = View.VISIBLE
                viewBack.visibility = View.GONE
                animation.start()
                IntentExtras.flipStates[id1] = TimerAlarmState().apply { enable = false }
            }
        }
    }
}
