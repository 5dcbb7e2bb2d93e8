package carbindings

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R

/** View binding of layout active_car_back: the back face of a car card (the parking alarm). */
class ActiveCarBackBinding private constructor(
    val root: View,
    val relativeActiveBack: ConstraintLayout,
    val alarmStatusText: TextView,
    val btBack: Button,
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = ActiveCarBackBinding(
            root, root.findViewById(R.id.relativeActiveBack), root.findViewById(R.id.alarmStatusText),
            root.findViewById(R.id.btBack),
        )
    }
}
