/*
 * Reads the Vehicle extra and hands the button's clicks to a MultiActionClickListener built with
 * this activity, the vehicle and the argument 3. loadIrregularities asks CarService for the
 * plate's irregularities and writes them one per line, or the none text when there are none.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.carview.MultiActionClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle
import maps.CarService

/** The irregularities of the "vehicle" extra's plate, loaded from the backend when its button is pressed. */
class IrregularityPopupActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_irregularity_popup)
        // A missing extra ends onCreate early, leaving the button without a click handler.
        val vehicle = intent.getParcelableExtra<Vehicle>("vehicle") ?: return
        findViewById<TextView>(R.id.btLoadIrregularities).setOnClickListener(MultiActionClickListener(this, vehicle, 3))
    }

    fun loadIrregularities(plate: String) {
        CarService.call(this, "irregularities", mapOf("plate" to plate)) { result ->
            val list = result.irregularities.orEmpty()
            // A null list counts as empty through orEmpty, so the none text shows in that case
            // too.
            findViewById<TextView>(R.id.tvIrregularities).text =
                if (list.isEmpty()) getString(R.string.irregularities_none) else list.joinToString("\n")
        }
    }
}
