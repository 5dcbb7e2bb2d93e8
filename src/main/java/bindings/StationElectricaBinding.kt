package bindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import br.com.renvavex.plataformamobc.R

/** View binding of layout item_station_electrica: a station card whose toggle is the root. */
class StationElectricaBinding private constructor(val root: CompoundButton, val toggle: CompoundButton) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): StationElectricaBinding {
            val root = inflater.inflate(R.layout.item_station_electrica, parent, false) as CompoundButton
            return StationElectricaBinding(root, root)
        }
    }
}
