/*
 * Handles every button on a vehicle card through one click listener whose action code picks the
 * behaviour. Most codes forward a CarActionType to the owner's map fragment, some open a street
 * view at the vehicle's usage position, and two toggle the vehicle's map selection. Several codes
 * run identical branches: 1 and 3, 8 and 9, 5 and 10, and also 4, 6 and any unlisted code.
 */
package app.carview

import android.content.Intent
import android.os.RemoteException
import android.util.Log
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity
import com.google.android.gms.maps.model.LatLng
import actions.CarActionType
import maps.MapsFragment
import com.google.android.gms.maps.model.RuntimeRemoteException

class VehicleClickListener(private val owner: CarView, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // buttonCallback is cast to MapsFragment here and in the other forwarding branches, so
            // any other callback type throws ClassCastException.
            0 -> (owner.buttonCallback as MapsFragment).onCarAction(owner.vehicle, CarActionType.CADASTRAR)
            1 -> (owner.buttonCallback as MapsFragment).onCarAction(owner.vehicle, CarActionType.ATIVAR)
            2 -> {
                val callback = owner.buttonCallback
                val vehicle = owner.vehicle
                // Only this branch checks the callback and vehicle for null. When either is
                // missing, it logs and skips the action instead of forwarding DESATIVAR.
                if (callback != null && vehicle != null) {
                    (callback as MapsFragment).onCarAction(vehicle, CarActionType.DESATIVAR)
                } else {
                    Log.e("ERROR", "Callback ou veículo não configurados corretamente.")
                }
            }
            3 -> (owner.buttonCallback as MapsFragment).onCarAction(owner.vehicle, CarActionType.ATIVAR)
            4 -> {
                owner.run {
                    // A vehicle with no usage record opens nothing. Longitude is read again from
                    // owner.vehicle and must not be null, or the !! throws.
                    vehicle.usage?.run {
                        val latLng = LatLng(latitude, owner.vehicle.usage?.longitude!!)
                        val intent = Intent(context, StreetViewActivity::class.java)
                        // The position travels as the "latlng" extra of the intent started from
                        // the owner's context.
                        intent.putExtra("latlng", latLng)
                        context.startActivity(intent)
                    }
                }
            }
            5 -> {
                owner.run {
                    // A selected vehicle is deselected and the map fragment clears its selection.
                    // An unselected one first sends a request through the selected map object's
                    // delegate and then becomes selected.
                    if (isSelected) {
                        isSelected = !isSelected
                        mapsFragment.resetSelection()
                    } else {
                        val mapObject = mapsFragment.selectedMapObject
                        if (mapObject != null) {
                            // Remote call on the selected map object's delegate; failures are rethrown unchecked
                            try {
                                val delegate = mapObject.delegate
                                delegate.sendTransaction(delegate.newRequest(), 1)
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }
                        }
                        // The flag flips only after the remote call returns. If the call throws,
                        // isSelected stays false.
                        isSelected = !isSelected
                    }
                }
            }
            6 -> {
                owner.run {
                    vehicle.usage?.run {
                        val latLng = LatLng(latitude, owner.vehicle.usage?.longitude!!)
                        val intent = Intent(context, StreetViewActivity::class.java)
                        intent.putExtra("latlng", latLng)
                        context.startActivity(intent)
                    }
                }
            }
            7 -> (owner.buttonCallback as MapsFragment).onCarAction(owner.vehicle, CarActionType.DESATIVAR)
            8 -> (owner.buttonCallback as MapsFragment).onCarAction(owner.vehicle, CarActionType.RENOVAR)
            9 -> (owner.buttonCallback as MapsFragment).onCarAction(owner.vehicle, CarActionType.RENOVAR)
            // Same selection toggle as action 5, with the flag again flipped only after the remote
            // call succeeds.
            10 -> {
                owner.run {
                    if (isSelected) {
                        isSelected = !isSelected
                        mapsFragment.resetSelection()
                    } else {
                        val mapObject = mapsFragment.selectedMapObject
                        if (mapObject != null) {
                            // Remote call on the selected map object's delegate; failures are rethrown unchecked
                            try {
                                val delegate = mapObject.delegate
                                delegate.sendTransaction(delegate.newRequest(), 1)
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }
                        }
                        isSelected = !isSelected
                    }
                }
            }
            else -> {
                // Unlisted action codes fall back to opening street view, as actions 4 and 6 do.
                owner.run {
                    vehicle.usage?.run {
                        val latLng = LatLng(latitude, owner.vehicle.usage?.longitude!!)
                        val intent = Intent(context, StreetViewActivity::class.java)
                        intent.putExtra("latlng", latLng)
                        context.startActivity(intent)
                    }
                }
            }
        }
    }
}
