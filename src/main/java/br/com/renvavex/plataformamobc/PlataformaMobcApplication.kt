package br.com.renvavex.plataformamobc

import android.app.Application
import android.location.Location

class PlataformaMobcApplication : Application() {
    companion object {
        /** The device's last known location; null while none is known. */
        var currentLocation: Location? = null
    }
}
