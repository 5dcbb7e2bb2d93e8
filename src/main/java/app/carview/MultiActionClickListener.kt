/*
 * Routes one click to one of four handlers chosen by action: a station toggle for either of the
 * two station holder types, a browser for an introduction screen's language link, or an
 * irregularity lookup for a vehicle's plate. item and payload have no fixed types and each branch
 * casts them, so they must match the action or the click throws ClassCastException.
 */
package app.carview

import android.content.Intent
import android.os.Parcelable
import android.view.View
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import maps.MapsFragment

class MultiActionClickListener(private val item: Any?, private val payload: Parcelable?, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // binding!! throws if the holder has not been bound yet. The toggle's current checked
            // state is what is passed on.
            0 -> (item as StationElectricaHolder).run { (buttonCallback as MapsFragment).onStationChecked(binding!!.toggle.isChecked, payload as BikeStation) }
            1 -> (item as StationHolder).run { (buttonCallback as MapsFragment).onStationChecked(binding!!.toggle.isChecked, payload as BikeStation) }
            2 -> {
                val activity = item as IntroductionActivity
                val languages = payload as ScreenLanguages
                val intent = Intent(activity, BrowserActivity::class.java)
                intent.putExtra("url", languages.url)
                activity.startActivity(intent)
            }
            else -> {
                val activity = item as IrregularityPopupActivity
                val vehicle = payload as Vehicle
                // A vehicle without a plate is skipped silently.
                vehicle.plate?.let { activity.loadIrregularities(it) }
            }
        }
    }
}
