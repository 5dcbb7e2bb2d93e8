package bindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import br.com.renvavex.plataformamobc.R

/** View binding of layout item_station: a station card whose toggle is the root. */
class StationBinding private constructor(val root: CompoundButton, val toggle: CompoundButton) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): StationBinding {
            val root = inflater.inflate(R.layout.item_station, parent, false) as CompoundButton
            return StationBinding(root, root)
        }
    }
}
