package buttons

import com.google.android.material.button.MaterialButton
import views.ButtonStyler

object ButtonHelper {
    /** Only the look: coloured as enabled when the purchase can go ahead. */
    fun setEnabledStyle(button: MaterialButton, enabled: Boolean) {
        ButtonStyler.applyState(button, enabled)
    }

    fun setClickable(button: MaterialButton, clickable: Boolean) {
        button.isClickable = clickable
    }
}
