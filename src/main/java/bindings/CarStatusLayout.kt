/*
 * Binds the views of a car card's front face once, by ID, from the given root. bind only looks
 * them up and keeps them, so the card's code reads the plate text and wires the register,
 * activate, deactivate, renew, street view and alarm buttons through these fields, not by
 * searching the tree.
 */
package bindings

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R

/** View binding of layout car_status: the front face of a car card. */
class CarStatusLayout private constructor(
    val root: View,
    val relativeActive: ConstraintLayout,
    val tvPlate: TextView,
    val btRegister: Button,
    val btActivate: Button,
    val btDeactivate: Button,
    val btRenew: Button,
    val btStreetView: Button,
    val btAlarm: Button,
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = CarStatusLayout(
            root, root.findViewById(R.id.relativeActive), root.findViewById(R.id.tvPlate),
            root.findViewById(R.id.btRegister), root.findViewById(R.id.btActivate),
            root.findViewById(R.id.btDeactivate), root.findViewById(R.id.btRenew),
            root.findViewById(R.id.btStreetView), root.findViewById(R.id.btAlarm),
        )
    }
}
