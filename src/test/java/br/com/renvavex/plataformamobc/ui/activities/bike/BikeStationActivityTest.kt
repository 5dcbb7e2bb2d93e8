/*
 * Opens BikeStationActivity and checks its action bar title and up arrow, and the station and
 * tickets tabs in that order. It also checks that the pager keeps both pages created with their
 * fragments attached in order, and that the home item finishes the activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import android.os.Looper
import androidx.appcompat.app.ActionBar
import androidx.viewpager.widget.ViewPager
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout
import fragments.GeneralPaymentObserver
import fragments.TicketsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class BikeStationActivityTest {

    @Test
    fun showsTitledToolbarAndStationThenTicketsTabsAndUpFinishes() {
        val activity = Robolectric.buildActivity(BikeStationActivity::class.java).setup().get()
        // Idling the main looper runs posted work before the assertions read the views and
        // fragments.
        shadowOf(Looper.getMainLooper()).idle()

        val bar = activity.supportActionBar!!
        assertEquals(activity.getString(R.string.bike_station_title), bar.title)
        assertTrue(bar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(2, tabs.tabCount)
        assertEquals(activity.getString(R.string.tab_station), tabs.getTabAt(0)!!.text)
        assertEquals(activity.getString(R.string.tab_tickets), tabs.getTabAt(1)!!.text)

        // both pages are kept created
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // With a limit of two, both pages stay created, so the fragment manager holds one fragment
        // per tab.
        assertEquals(2, pager.offscreenPageLimit)
        val pages = activity.supportFragmentManager.fragments
        assertEquals(listOf(GeneralPaymentObserver::class.java, TicketsFragment::class.java), pages.map { it.javaClass })

        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        assertTrue(activity.isFinishing)
    }
}
