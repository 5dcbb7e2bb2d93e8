/*
 * Inflates the ride-detail layout and looks up each of its views once. The lookups run as the
 * properties initialise, in declaration order, so callers fill the origin, destination, dates,
 * duration, cost, rating and map from fields.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import br.com.renvavex.plataformamobc.R

/** View binding of the ride-detail layout (detail_historic_bike). */
class DetailHistoricBikeBinding private constructor(val root: View) {
    /** The included loading overlay. */
    class Loading(val container: View)

    val ratingBar: RatingBar = root.findViewById(R.id.rating_bar)
    /**
     * loading wraps only the included overlay's root, so its visibility is switched through
     * loading.container.
     */
    val loading = Loading(root.findViewById(R.id.loading))
    val iconImage: ImageView = root.findViewById(R.id.icon_image)
    val originText: TextView = root.findViewById(R.id.origin_text)
    val destinationText: TextView = root.findViewById(R.id.destination_text)
    val startDateText: TextView = root.findViewById(R.id.start_date_text)
    val endDateText: TextView = root.findViewById(R.id.end_date_text)
    val durationText: TextView = root.findViewById(R.id.duration_text)
    val costText: TextView = root.findViewById(R.id.cost_text)
    val mapImage: ImageView = root.findViewById(R.id.map_image)
    val backButton: View = root.findViewById(R.id.back_button)

    companion object {
        /**
         * inflate passes a null parent with attachToRoot false, so the root comes back detached
         * and the caller must add it, for example with setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            DetailHistoricBikeBinding(inflater.inflate(R.layout.detail_historic_bike, null, false))
    }
}
