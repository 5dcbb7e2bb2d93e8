/*
 * Hosts a two-tab screen under a toolbar whose up arrow closes the activity. onCreate inflates the
 * layout, requires the tab layout, toolbar and pager, and installs the toolbar as the action bar.
 * It then adds two fragments with matching titles to a TabsAdapter. After that it attaches the
 * adapter to the pager, sets the pager to keep two off-screen pages, and links the tabs to the
 * pager so each tab selects its page.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import adapters.TabsAdapter
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import bindings.LayoutBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import com.google.android.material.tabs.TabLayout
import contract.TicketsView
import base.BaseActivity
import contract.GeneralPaymentView
import fragments.GeneralPaymentObserver
import fragments.TicketsFragment

class BikeStationActivity : BaseActivity(), GeneralPaymentView, TicketsView {

    lateinit var binding: LayoutBinding

    override fun showTickets(response: TicketsResponse) {

    }

    override fun showError(error: ErrorMessage) {
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun showFailure(error: ErrorMessage) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_bike_station, null, false)

        // Reports a view that the inflated layout does not contain
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // A missing view throws NullPointerException naming the resource, so a layout mismatch
        // fails at startup.
        val tabLayout = ViewBindings.findChildViewById(view, R.id.tab_layout) as TabLayout? ?: missingView(R.id.tab_layout)
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar? ?: missingView(R.id.toolbar)
        val viewPager = ViewBindings.findChildViewById(view, R.id.view_pager) as ViewPager? ?: missingView(R.id.view_pager)

        val root = view as CoordinatorLayout
        binding = LayoutBinding(root, tabLayout, toolbar, viewPager)
        setContentView(root)

        setSupportActionBar(binding.b as Toolbar)

        supportActionBar?.apply {
            // Shows the up arrow; its clicks arrive in onOptionsItemSelected as android.R.id.home.
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // Set after the toolbar is installed so the title appears in it.
        setTitle(R.string.bike_station_title)

        val adapter = TabsAdapter(
            supportFragmentManager,
            3
        )

        // Fragments and titles are appended in step, so index i in one list matches index i in the
        // other: 0 is the station tab and 1 is the tickets tab.
        val fragments = adapter.fragmentList
        val titles = adapter.titleList

        val stationFragment = GeneralPaymentObserver()
        val stationTitle = getString(R.string.tab_station)
        fragments.add(stationFragment)
        titles.add(stationTitle)

        val ticketsFragment = TicketsFragment()
        val ticketsTitle = getString(R.string.tab_tickets)
        fragments.add(ticketsFragment)
        titles.add(ticketsTitle)

        (binding.c as ViewPager).adapter = adapter
        (binding.c as ViewPager).offscreenPageLimit = 2

        (binding.a as TabLayout).setupWithViewPager(binding.c as ViewPager)
    }

    /**
     * The up arrow simply finishes this activity instead of navigating to a declared parent; any
     * other item is left to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
