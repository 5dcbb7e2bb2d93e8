package util

import android.widget.Toast
import app.carview.CarView
import bindings.LayoutBinding
import carbindings.ActiveCarBackBinding

/**
 * Runs when an alarm call made from a car card ends ([kind] 2, the only kind built), with or
 * without a message to show: the card's alarm status text, turned off during the call, is turned
 * on again.
 */
class TagListener(private val kind: Int, private val owner: CarView, private val view: LayoutBinding) : () -> Unit {
    override fun invoke() = onMessage(null)

    fun onMessage(message: String?) {
        (view.b as ActiveCarBackBinding).alarmStatusText.isEnabled = true
        message?.let { Toast.makeText(owner.context, it, Toast.LENGTH_LONG).show() }
    }
}
