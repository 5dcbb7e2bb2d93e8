package extensions

import android.widget.Button
import views.ButtonStyler

/** Enables or disables the button and colours it to match. */
fun Button.style(enabled: Boolean) = ButtonStyler.setEnabled(this, enabled)
