package layouts

import android.view.LayoutInflater
import android.view.View
import br.com.renvavex.plataformamobc.R

/** View binding of the history screens' layout (activity_history): its root and the included app bar. */
class CarStatusBinding private constructor(val root: View, val appBar: bindings.CarStatusBinding) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CarStatusBinding {
            val root = inflater.inflate(R.layout.activity_history, null, false)
            return CarStatusBinding(root, bindings.CarStatusBinding.bind(root.findViewById<View>(R.id.layout_app_bar)!!))
        }
    }
}
