/*
 * Shows the details of one past bike ride, using the UsageHistory passed in the intent extras: the
 * stations, the dates, the duration, the cost, the current rating and a static map with markers at
 * both stations. onCreate builds the dependency component, attaches the activity to a presenter as
 * its HistoryView and then fills the views. The three history callbacks do nothing, so only
 * showError and setLoading react to the presenter. A change to the rating is handled by
 * RatingListener.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import presenter.BasePresenter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import preferences.AppPreferenceHelper
import bindings.DetailHistoricBikeBinding
import app.di.AppModule
import modules.ContextModule
import base.BaseActivity
import utils.ErrorDialogFactory
import utils.IntentExtras
import listeners.RatingListener
import com.squareup.picasso.Picasso
import analytics.AnalyticsSetup
import contract.HistoryView

class DetailHistoricBikeActivity : BaseActivity(), HistoryView {
    private lateinit var binding: DetailHistoricBikeBinding
    private lateinit var preferenceHelper: AppPreferenceHelper
    lateinit var presenter: BasePresenter
    /**
     * Stays null when the intent has no extras or no parcelable under USAGE_HISTORY; the safe
     * calls below then leave the fields empty instead of throwing.
     */
    private var usageHistory: UsageHistory? = null
    private var title = ""
    /**
     * Read from the extras with a default, so it is never null even when the intent omits the id.
     */
    private var extraId = ""

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onHistoryLoaded(response: HistoryResponse) {
    }

    /**
     * Unlocks the rating bar again after a failure so the user can resubmit a rating. The dialog
     * is shown only while this window has focus, so it does not pop up over another screen.
     */
    override fun showError(error: ErrorMessage) {
        val errorDialog = ErrorDialogFactory.create(this, error)
        binding.ratingBar.setIsIndicator(false)
        if (hasWindowFocus())
            errorDialog.show()
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading)
            binding.loading.container.visibility = View.VISIBLE
        else
            binding.loading.container.visibility = View.GONE
    }

    override fun onStationPurchaseHistoryLoaded(response: StationPurchaseHistoryResponse) {
    }

    override fun onStationHistoryLoaded(response: StationHistoryResponse) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailHistoricBikeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ContextModule must be assigned before build(), because the component is created from it.
        val builder = AppModule()
        builder.appConfig = ContextModule(this)
        val appComponent = builder.build()
        AnalyticsSetup.init(appComponent.analyticsTracker)
        preferenceHelper = appComponent.provideNetworkHelper()
        presenter = appComponent.provideSessionPresenter()
        // The view is attached before any presenter work starts, so the presenter's callbacks have
        // a target.
        presenter.attachView(this)
        presenter.setContext(this)
        val bundle = intent.extras

        binding.iconImage.setColorFilter(ContextCompat.getColor(this, R.color.color_FF0061FB), android.graphics.PorterDuff.Mode.MULTIPLY)
        if (bundle != null) {
            usageHistory = bundle.getParcelable(IntentExtras.USAGE_HISTORY)
            extraId = bundle.getString(IntentExtras.ID, "")
            // Rating can only be changed while the ride has not been rated yet
            if (usageHistory == null || usageHistory!!.rating == null || usageHistory!!.rating != 0)
                binding.ratingBar.setIsIndicator(true)
            usageHistory?.rating?.toFloat()?.let {
                binding.ratingBar.rating = it
            }
            binding.destinationText.text = usageHistory?.destinationStation?.address
            binding.originText.text = "${usageHistory?.originStation?.number} - ${usageHistory?.originStation?.name}"
            binding.destinationText.text = "${usageHistory?.destinationStation?.number} -  ${usageHistory?.destinationStation?.name}"
            binding.startDateText.text = usageHistory?.startDate
            binding.durationText.text = usageHistory?.duration
            binding.endDateText.text = usageHistory?.endDate
            binding.costText.text = usageHistory?.cost
            val initialLatitude = (usageHistory?.originStation?.latitude).toString()
            val initialLongitude = (usageHistory?.originStation?.longitude).toString()
            val finalLatitude = ((usageHistory?.destinationStation?.latitude).toString())
            val finalLongitude = ((usageHistory?.destinationStation?.longitude).toString())
            val configuration = resources.configuration
            // The size is in dp rather than pixels. A 411x891 dp screen requests size=411x891.
            val width = configuration.screenWidthDp
            val height = configuration.screenHeightDp
            // %7C is the URL-encoded pipe that separates the two marker coordinates, so the map
            // gets one marker at the origin and one at the destination.
            val urlMap =
                "https://maps.googleapis.com/maps/api/staticmap?&size=${width}x${height}&markers=" +
                        "$initialLatitude" +
                        "," +
                        "$initialLongitude" +
                        "%7C" +
                        "$finalLatitude" +
                        "," +
                        "$finalLongitude" +
                        "&key=YOUR_GOOGLE_MAPS_API_KEY"

            // Picasso fetches and decodes off the main thread and sets the bitmap on mapImage when
            // it is ready.
            Picasso.get().load(urlMap).into(binding.mapImage)
        }
        // Attached only after the rating was set above, so setting the stored value does not
        // trigger the listener as if the user had rated.
        binding.ratingBar.onRatingBarChangeListener = RatingListener(this, 0)
        binding.backButton.setOnClickListener { finish() }
    }
}
