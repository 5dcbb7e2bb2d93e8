package bindings

import android.view.View
import androidx.appcompat.widget.Toolbar
import br.com.renvavex.plataformamobc.R

/** View binding of the included app bar (layout app_bar): [toolbar] is its Toolbar. */
class CarStatusBinding private constructor(val toolbar: Toolbar) {

    companion object {
        @JvmStatic
        fun bind(view: View): CarStatusBinding {
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
            return CarStatusBinding(toolbar)
        }
    }
}
