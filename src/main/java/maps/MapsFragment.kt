/*
 * Builds the map screen's swipeable cards each time the view is created. Vehicle cards come from
 * the stored preferences first, then one card per argument station, chosen by station type. Cards
 * reach back through this fragment as ButtonCallback and mapsFragment. onStationChecked keeps
 * checkedStations. A vehicle action either opens the purchase screen or sends the vehicle to a
 * backend service, and that service's answer replaces the stored vehicles.
 */
package maps

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import actions.CarActionType
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.carview.CarView
import app.carview.MultiActionClickListener
import app.carview.StationElectricaHolder
import app.carview.StationElectricaNewHolder
import app.carview.StationHolder
import bindings.StationBinding
import bindings.StationElectricaBinding
import bindings.StationElectricaNewBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import callbacks.ButtonCallback
import enums.ParkingType
import mapobject.MapObject
import preferences.AppPreferenceHelper

/**
 * The map screen's card pager: a card for each stored vehicle and for each station of the
 * "stations" argument. Google Maps cannot render here; the map object that a tap on the map
 * selects is [selectedMapObject].
 */
class MapsFragment : Fragment(), ButtonCallback {
    /**
     * Only resetSelection writes it here, and it clears it.
     */
    var selectedMapObject: MapObject? = null

    /** The stations whose toggle is on. */
    val checkedStations = LinkedHashSet<BikeStation>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a ViewPager, or the cast fails.
        val pager = inflater.inflate(R.layout.fragment_maps, container, false) as ViewPager
        val helper = AppPreferenceHelper(requireContext())
        val cards = ArrayList<View>()
        // When no vehicles are stored, getVehicles returns null and no vehicle cards are added.
        helper.getVehicles()?.forEach { cards += CarView(inflater, it, pager, this, this, helper).card.root }
        // Station cards follow vehicle cards, so any position at or past the vehicle count is a
        // station.
        arguments?.getParcelableArrayList<BikeStation>("stations")?.forEach { cards += stationCard(inflater, it, pager, helper) }
        // Keeps every card attached, so no single card view is destroyed and re-added while
        // paging; for example, 5 cards keep 5 pages. maxOf keeps the limit at 1 when there are no
        // cards.
        pager.offscreenPageLimit = maxOf(1, cards.size)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = cards.size
            // Each page's object is its card view, so identity is the match.
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int) = cards[position].also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        return pager
    }

    /**
     * Types 0 and 1 get a toggle card whose listener carries that type. Any other type gets a card
     * whose root shows the name. Each holder is wired to this fragment and the shared helper
     * before its binding is set.
     */
    private fun stationCard(inflater: LayoutInflater, station: BikeStation, pager: ViewPager, helper: AppPreferenceHelper): View =
        when (station.type) {
            0 -> StationElectricaHolder().run {
                this.inflater = inflater; item = station; viewGroup = pager
                buttonCallback = this@MapsFragment; mapsFragment = this@MapsFragment; appPreferenceHelper = helper
                binding = StationElectricaBinding.inflate(inflater, pager).also {
                    it.toggle.text = station.name
                    it.toggle.setOnClickListener(MultiActionClickListener(this, station, 0))
                }
                binding!!.root
            }
            1 -> StationHolder().run {
                this.inflater = inflater; item = station; viewGroup = pager
                buttonCallback = this@MapsFragment; mapsFragment = this@MapsFragment; appPreferenceHelper = helper
                binding = StationBinding.inflate(inflater, pager).also {
                    it.toggle.text = station.name
                    it.toggle.setOnClickListener(MultiActionClickListener(this, station, 1))
                }
                binding!!.root
            }
            else -> StationElectricaNewHolder().run {
                this.inflater = inflater; item = station; viewGroup = pager
                buttonCallback = this@MapsFragment; mapsFragment = this@MapsFragment; appPreferenceHelper = helper
                // This holder keeps its binding in dataHelper, and the binding's root itself shows
                // the station name.
                dataHelper = StationElectricaNewBinding.inflate(inflater, pager).also { it.root.text = station.name }
                dataHelper!!.root
            }
        }

    fun onStationChecked(checked: Boolean, station: BikeStation) {
        // A duplicate add or the removal of an absent station changes nothing, and insertion order
        // is kept.
        if (checked) checkedStations += station else checkedStations -= station
    }

    fun resetSelection() {
        selectedMapObject = null
    }

    /** Activation and renewal open the purchase screen; registration and deactivation go to the server. */
    fun onCarAction(vehicle: Vehicle, action: CarActionType) {
        when (action) {
            // ParkingType needs a constant named like the action (ATIVAR or RENOVAR), or valueOf
            // throws IllegalArgumentException.
            CarActionType.ATIVAR, CarActionType.RENOVAR -> startActivity(
                Intent(requireContext(), ConfirmNewBuyZaeActivity::class.java)
                    .putExtra("vehicle", vehicle)
                    .putExtra("EXTRA_PARKING_TYPE_ENUM", ParkingType.valueOf(action.name) as Parcelable))
            CarActionType.CADASTRAR -> sendVehicle("vehicleRegister", vehicle)
            CarActionType.DESATIVAR -> sendVehicle("parkingDeactivate", vehicle)
        }
    }

    /** Sends the vehicle to the backend service; the user's vehicles that it answers are stored. */
    private fun sendVehicle(service: String, vehicle: Vehicle) {
        val helper = AppPreferenceHelper(requireContext())
        // Null values, such as no stored user or no usage, are left out of the body, because
        // ServiceUtils.body keeps only non-null params.
        val fields = mapOf("userId" to helper.getUser()?.userId, "vehicleId" to vehicle.id,
            "plate" to vehicle.plate, "usageCode" to vehicle.usage?.code)
        // Only a successful answer that carries a vehicle list overwrites the stored vehicles; the
        // cards already built are not rebuilt here.
        CarService.call(requireActivity(), service, fields) { result -> result.vehicles?.let { helper.saveVehicles(it) } }
    }
}
