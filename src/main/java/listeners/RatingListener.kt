package listeners

import android.widget.RatingBar
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import utils.IntentExtras

/**
 * Sends a ride's new rating (the ride is the screen's ID extra) through the screen's presenter, and
 * locks the bar meanwhile; an error unlocks it. [kind] is not read.
 */
class RatingListener(private val activity: DetailHistoricBikeActivity, private val kind: Int) :
    RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        ratingBar.setIsIndicator(true)
        val id = activity.intent.extras?.getString(IntentExtras.ID, "") ?: ""
        activity.presenter.sendRating(id, rating.toInt())
    }
}
