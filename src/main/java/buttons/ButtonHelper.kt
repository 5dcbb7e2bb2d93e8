package buttons

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton

object ButtonHelper {
    /** Only the look: blue when the purchase can go ahead, grey otherwise. */
    fun setEnabledStyle(button: MaterialButton, enabled: Boolean) {
        val color = if (enabled) R.color.azulZae else R.color.cinza
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(button.context, color))
    }

    fun setClickable(button: MaterialButton, clickable: Boolean) {
        button.isClickable = clickable
    }
}
