/*
 * Robolectric tests of the map screen's vehicle cards and station list. Each test launches
 * MapsActivity through the package's launch intent, with vehicles saved to preferences beforehand
 * and stations passed as an extra, then clicks views inside cards that it finds by plate or
 * station name. Tests that need network replies start a BackendServer on the app's backend URL,
 * fill ParkingStore with its answers, and stop the server in finally. State shared across calls
 * lives in AppPreferenceHelper, in the global IntentExtras.flipStates map and in ParkingStore.
 */
package app.carview

import android.app.AlarmManager
import backend.BackendServer
import backend.ParkingStore
import android.content.Intent
import android.os.Binder
import android.os.DeadObjectException
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Usage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity
import com.google.android.gms.maps.model.LatLng
import enums.ParkingType
import mapobject.MapObject
import maps.MapsActivity
import maps.MapsFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import preferences.AppPreferenceHelper
import com.google.android.gms.maps.model.RuntimeRemoteException
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import utils.AlarmInfo
import utils.IntentExtras

@RunWith(RobolectricTestRunner::class)
class CarViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val helper = AppPreferenceHelper(app)
    /**
     * The parked car used throughout: vehicle id 7 with a usage that carries coordinates, which
     * the street view test expects to find in the launched intent.
     */
    private val parked = Vehicle("7", "ABC1234", usage = Usage("U1", true, "60", -23.5, -46.6))

    /** The map screen as the host launches it, with these vehicles stored and these stations. */
    private fun maps(vararg vehicles: Vehicle, stations: ArrayList<BikeStation> = ArrayList()): MapsFragment {
        // Stored first so the screen launched next has these vehicles to show as cards.
        helper.saveVehicles(vehicles.toList())
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putParcelableArrayListExtra("stations", stations)
        // Confirms that the app's launcher entry is MapsActivity, so the tests exercise the real
        // launch path.
        assertEquals(MapsActivity::class.java.name, launch.component!!.className)
        // setup() drives the activity to resumed; idle() then runs the work posted to the main
        // looper so the fragment and its cards exist before lookup.
        val screen = Robolectric.buildActivity(MapsActivity::class.java, launch).setup().get()
        idle()
        // single() fails unless the activity hosts exactly one fragment.
        return screen.supportFragmentManager.fragments.single() as MapsFragment
    }

    /**
     * Cards are the direct children of the fragment's root view group.
     */
    private fun MapsFragment.cards() = (view as ViewGroup).let { p -> (0 until p.childCount).map { p.getChildAt(it) } }

    /**
     * Picks the first card whose plate text matches; cards without a plate view give null and
     * never match, and no match throws NoSuchElementException.
     */
    private fun MapsFragment.card(plate: String) = cards().first { it.findViewById<TextView>(R.id.tvPlate)?.text == plate }

    private fun MapsFragment.click(plate: String, id: Int) = card(plate).findViewById<View>(id).performClick()

    /**
     * Runs everything queued on the paused main looper, including callbacks that background work
     * posted there.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Removes and returns the next activity start recorded by the shadow application, or null when
     * nothing was started.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds), draining the main looper before
     * each check so replies delivered there can land.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) { idle(); if (done()) return; Thread.sleep(25) }
        fail("timed out")
    }

    @Test
    fun vehicleActionsReachTheMap() {
        // The user id matches the key used for ParkingStore.vehicles below.
        helper.saveUser(User(userId = "u1"))
        val f = maps(Vehicle("8", "XYZ9876", usage = Usage("U2")), parked)
        // Activating a vehicle should open the purchase confirmation with that vehicle and the
        // ATIVAR parking type.
        f.click("XYZ9876", R.id.btActivate)
        started().let {
            assertEquals(ConfirmNewBuyZaeActivity::class.java.name, it.component!!.className)
            assertEquals("XYZ9876", it.getParcelableExtra<Vehicle>("vehicle")!!.plate)
            assertEquals(ParkingType.ATIVAR, it.getParcelableExtra<ParkingType>("EXTRA_PARKING_TYPE_ENUM"))
        }
        // Renewing the parked car opens the same flow with RENOVAR.
        f.click("ABC1234", R.id.btRenew)
        assertEquals(ParkingType.RENOVAR, started().getParcelableExtra<ParkingType>("EXTRA_PARKING_TYPE_ENUM"))
        val server = BackendServer.forUrl(app.getString(R.string.backend_url)).start()
        try {
            ParkingStore.clear()
            // The server's list holds only ABC1234, so after registering XYZ9876 the stored list
            // must read ABC1234 then XYZ9876.
            ParkingStore.vehicles["u1"] = mutableListOf(Vehicle("7", "ABC1234", usage = Usage("U1", true)))
            f.click("XYZ9876", R.id.btRegister)
            waitFor { helper.getVehicles().map { it.plate } == listOf("ABC1234", "XYZ9876") }
            // A fresh map screen built from the updated store shows that the registered vehicle
            // gets a working activate button; the confirmation screen is then set up from the
            // intent it started.
            maps(*helper.getVehicles().toTypedArray()).click("XYZ9876", R.id.btActivate)
            Robolectric.buildActivity(ConfirmNewBuyZaeActivity::class.java, started()).setup()
            f.click("ABC1234", R.id.btDeactivate)
            // Deactivating the parked car must end with the first stored vehicle's usage marked
            // inactive.
            waitFor { helper.getVehicles()[0].usage?.active == false }
        } finally {
            server.stop()
        }
        // A card built directly, with null as its fourth argument: its deactivate click must start
        // no activity and log exactly one message under the ERROR tag.
        CarView(f.layoutInflater, parked, f.view as androidx.viewpager.widget.ViewPager, null, f, helper)
            .card.frontBinding.btDeactivate.performClick()
        assertNull(started())
        assertEquals(1, ShadowLog.getLogsForTag("ERROR").size)
    }

    @Test
    fun streetViewOpensAtTheUsage() {
        // NOU0000 is built without a usage, so its street view button must start nothing.
        val f = maps(parked, Vehicle("9", "NOU0000"))
        f.click("NOU0000", R.id.btStreetView)
        assertNull(started())
        // The parked car opens StreetViewActivity at its usage's latitude and longitude.
        f.click("ABC1234", R.id.btStreetView)
        started().let {
            assertEquals(StreetViewActivity::class.java.name, it.component!!.className)
            assertEquals(LatLng(-23.5, -46.6), it.getParcelableExtra<LatLng>("latlng"))
        }
    }

    @Test
    fun selectionCallsTheMapObjectThenResets() {
        val f = maps(parked)
        // The first plate tap must call into the selected map object, which the OnMap fake records
        // as removed; after another tap the selection must be null.
        val onMap = MapObject.OnMap()
        f.selectedMapObject = MapObject(onMap)
        f.click("ABC1234", R.id.tvPlate)
        assertTrue(onMap.removed)
        f.click("ABC1234", R.id.tvPlate)
        assertNull(f.selectedMapObject)
        // A binder whose every transaction throws DeadObjectException makes the remote call fail,
        // and the click must surface this as RuntimeRemoteException.
        f.selectedMapObject = MapObject(object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = throw DeadObjectException()
        })
        assertThrows(RuntimeRemoteException::class.java) { f.click("ABC1234", R.id.tvPlate) }
    }

    @Test
    fun flipShowsTheBackAndStoresTheFace() {
        // The second vehicle has no id, so its flip state is stored under the empty-string key.
        val f = maps(parked, Vehicle(plate = "NOID000"))
        val card = f.card("ABC1234")
        // The alarm button flips the card, showing the back and hiding the front, and records
        // enable = true for vehicle id 7.
        f.click("ABC1234", R.id.btAlarm)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.relativeActiveBack).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.relativeActive).visibility)
        assertTrue(IntentExtras.flipStates["7"]!!.enable)
        // The back button flips the card back and records enable = false.
        f.click("ABC1234", R.id.btBack)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.relativeActive).visibility)
        assertFalse(IntentExtras.flipStates["7"]!!.enable)
        f.click("NOID000", R.id.btAlarm)
        assertTrue(IntentExtras.flipStates[""]!!.enable)
        // A CarView built by hand is flipped by its alarm button and then unflipped by a
        // FlipClickListener created directly for id 7, so the listener alone must restore both the
        // visibility and the stored state.
        val shown = CarView(f.layoutInflater, parked, f.view as androidx.viewpager.widget.ViewPager, null, f, helper)
        shown.card.frontBinding.btAlarm.performClick()
        FlipClickListener(shown, shown.card.backBinding, shown.card.frontBinding, "7", 1).onClick(shown.card.backBinding.btBack)
        assertEquals(View.VISIBLE to View.GONE, shown.card.frontBinding.root.visibility to shown.card.backBinding.root.visibility)
        assertFalse(IntentExtras.flipStates["7"]!!.enable)
    }

    @Test
    fun alarmTagSchedulesOrCancels() {
        // A stored, inactive alarm for ABC1234 that rings 15 minutes early; XYZ9876 has none.
        helper.saveAlarms(mapOf("ABC1234" to AlarmInfo("ABC1234", 0L, 15, false)))
        val f = maps(parked, Vehicle("8", "XYZ9876"))
        val status = f.card("ABC1234").findViewById<TextView>(R.id.alarmStatusText)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // The first tap turns the alarm on: stored as active, status text set to scheduled, the
        // text still enabled, and one AlarmManager entry.
        f.click("ABC1234", R.id.alarmStatusText)
        assertTrue(helper.getAlarms()["ABC1234"]!!.active)
        assertEquals(app.getString(R.string.alarm_scheduled), status.text)
        assertTrue(status.isEnabled)
        assertEquals(1, alarms.scheduledAlarms.size)
        // The second tap restores the original inactive record and shows the off text and toast;
        // the AlarmManager entry goes away later, hence the wait.
        f.click("ABC1234", R.id.alarmStatusText)
        assertEquals(AlarmInfo("ABC1234", 0L, 15, false), helper.getAlarms()["ABC1234"])
        assertEquals(app.getString(R.string.tag_alarm_off), status.text)
        assertEquals(app.getString(R.string.tag_alarm_off_message), ShadowToast.getTextOfLatestToast())
        waitFor { alarms.scheduledAlarms.isEmpty() }
        // Tapping a plate with no stored alarm adds no entry.
        f.click("XYZ9876", R.id.alarmStatusText)
        assertEquals(setOf("ABC1234"), helper.getAlarms().keys)
    }

    @Test
    fun stationTogglesIntroductionAndIrregularities() {
        val bike = BikeStation("1", "Praça", 1)
        val electric = BikeStation("2", "Eletroposto", 0)
        val f = maps(stations = arrayListOf(bike, electric, BikeStation("3", "Nova", 2)))
        // Station cards are matched as TextViews by their name.
        val toggle = { name: String -> f.cards().first { (it as TextView).text == name }.performClick() }
        // Praça is toggled twice, so only Eletroposto stays checked.
        toggle("Praça")
        toggle("Eletroposto")
        toggle("Praça")
        assertEquals(setOf(electric), f.checkedStations)
        // The introduction screen's link must start a screen carrying the URL from
        // ScreenLanguages.
        val languages = ScreenLanguages(title = "Saiba mais", url = "http://localhost/intro")
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java,
            Intent(app, IntroductionActivity::class.java).putExtra("screenLanguages", languages)).setup().get()
        intro.findViewById<View>(R.id.tvLink).performClick()
        assertEquals("http://localhost/intro", started().getStringExtra("url"))
        val server = BackendServer.forUrl(app.getString(R.string.backend_url)).start()
        try {
            // The backend returns one irregularity for ABC1234; the popup's load button must show
            // its text once the reply arrives.
            ParkingStore.irregularities["ABC1234"] = mutableListOf("Estacionado fora da vaga")
            val popup = Robolectric.buildActivity(IrregularityPopupActivity::class.java,
                Intent(app, IrregularityPopupActivity::class.java).putExtra("vehicle", parked)).setup().get()
            popup.findViewById<View>(R.id.btLoadIrregularities).performClick()
            waitFor { popup.findViewById<TextView>(R.id.tvIrregularities).text == "Estacionado fora da vaga" }
        } finally {
            server.stop()
        }
    }
}
