package views

import android.content.res.ColorStateList
import android.widget.Button
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R

object ButtonStyler {
    /** Colours the button as enabled or disabled; it leaves isEnabled as it is. */
    @JvmStatic
    fun applyState(button: Button, enabled: Boolean) {
        val colour = if (enabled) R.color.button_enabled else R.color.button_disabled
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(button.context, colour))
    }

    /** Enables or disables the button and colours it to match. */
    @JvmStatic
    fun setEnabled(button: Button, enabled: Boolean) {
        button.isEnabled = enabled
        applyState(button, enabled)
    }
}
