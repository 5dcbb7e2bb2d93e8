/*
 * Tests the ride-detail screen against a local BackendServer that is started before each test and
 * stopped after it. The screen is launched with a UsageHistory extra and an optional ID extra. The
 * test checks the text fields and the single map image URL handed to Picasso. It then follows the
 * rating flow: setting a rating locks the bar, shows loading and posts to the "rating" service,
 * and a rating without a ride ID is refused and the bar unlocks again.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import backend.BackendServer
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import com.squareup.picasso.Downloader
import com.squareup.picasso.Picasso
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.await
import testing.record
import utils.IntentExtras
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class DetailHistoricBikeActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // The server listens at the app's own backend_url, so the screen's real requests reach it
        // without any client changes.
        server = BackendServer.forUrl(context.getString(R.string.backend_url)).start()
    }

    @After
    fun stop() = server.stop()

    private fun launch(ride: UsageHistory, id: String?): DetailHistoricBikeActivity {
        val intent = Intent(context, DetailHistoricBikeActivity::class.java).putExtra(IntentExtras.USAGE_HISTORY, ride)
        // The ID extra is added only for a non-null id; the second launch passes null to provoke a
        // refused rating.
        id?.let { intent.putExtra(IntentExtras.ID, it) }
        // setup() takes the activity through create, start and resume, so its views are bound and
        // filled before the method returns.
        return Robolectric.buildActivity(DetailHistoricBikeActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheRideHandsTheMapToPicassoAndSendsARatingChange() {
        val urls = ArrayList<String>()
        // The request transformer records every URI Picasso is asked to load and returns the
        // request unchanged, so the test sees the map URL without fetching it.
        Picasso.setSingletonInstance(Picasso.Builder(context).requestTransformer { urls.add(it.uri.toString()); it }
            .downloader(object : Downloader {
                // Every download fails at once, so only the requested URL matters and no network
                // is touched.
                override fun load(request: Request): Response = throw IOException("nothing is fetched in tests")
                override fun shutdown() {}
            }).build())
        // Receives each request that passes the server's checks and reaches the "rating" service,
        // in arrival order.
        val sent = server.record("rating")
        val ride = UsageHistory(0, "01/02 10:00", "15 min", "01/02 10:15", "R$ 2,00",
            UsageHistory.Station("12", "Praça", null, -23.5, -46.6), UsageHistory.Station("34", "Parque", "Rua A", -23.6, -46.7))
        val activity = launch(ride, "r1")
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        // The expected texts follow the ride fields in order; the destination text keeps a double
        // space, as the screen renders it.
        assertEquals(listOf("12 - Praça", "34 -  Parque", "01/02 10:00", "15 min", "01/02 10:15", "R$ 2,00"),
            listOf(R.id.origin_text, R.id.destination_text, R.id.start_date_text, R.id.duration_text, R.id.end_date_text, R.id.cost_text).map(text))
        // The map size is built from the screen's width and height in dp, so the expected URL
        // follows the configuration Robolectric reports.
        val size = activity.resources.configuration.run { "${screenWidthDp}x$screenHeightDp" }
        // Both markers are lat,lng pairs joined by %7C, the URL-encoded '|', origin first;
        // single() also proves exactly one image was requested.
        assertEquals("https://maps.googleapis.com/maps/api/staticmap?&size=$size&markers=-23.5,-46.6%7C-23.6,-46.7" +
            "&key=YOUR_GOOGLE_MAPS_API_KEY", urls.single())

        val bar = activity.findViewById<RatingBar>(R.id.rating_bar)
        val loading = activity.findViewById<View>(R.id.loading)
        assertFalse(bar.isIndicator)
        bar.rating = 4f
        // Setting a rating locks the bar at once, before any answer arrives, so a second change
        // cannot be sent while the first is in flight.
        assertTrue(bar.isIndicator)
        assertEquals(View.VISIBLE, loading.visibility)
        // The answer arrives on another thread, so await pumps the main looper until the loading
        // view hides.
        await { loading.visibility == View.GONE }
        // The float rating 4f reaches the service as the string "4", alongside the ride ID from
        // the intent.
        assertEquals(listOf("r1", "4"), sent.single().let { listOf(it["id"], it["rating"]) })
        assertTrue(bar.isIndicator)

        // a rated ride is locked; a refused rating (no ride id) unlocks the bar
        ride.rating = 3
        val rated = launch(ride, null)
        val ratedBar = rated.findViewById<RatingBar>(R.id.rating_bar)
        assertTrue(ratedBar.isIndicator)
        assertEquals(3f, ratedBar.rating)
        ratedBar.rating = 5f
        // Without a ride ID the rating is refused, and the unlocked bar is the only sign; sent
        // still holds one entry because the refused request never reached the service.
        await { !ratedBar.isIndicator }
        assertEquals(1, sent.size)

        // The back button finishes the screen directly, with no request.
        rated.findViewById<View>(R.id.back_button).performClick()
        assertTrue(rated.isFinishing)
    }
}
