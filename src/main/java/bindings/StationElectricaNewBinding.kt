package bindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import br.com.renvavex.plataformamobc.R

/** View binding of layout item_station_electrica_new: the new electric station card, its name. */
class StationElectricaNewBinding private constructor(val root: TextView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            StationElectricaNewBinding(inflater.inflate(R.layout.item_station_electrica_new, parent, false) as TextView)
    }
}
