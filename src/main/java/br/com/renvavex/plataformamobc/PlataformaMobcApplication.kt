package br.com.renvavex.plataformamobc

import android.app.Application
import android.location.Location
import androidx.work.Configuration

/** WorkManager initializes on first use with this configuration (library manifests, and with them its startup provider, are not merged). */
class PlataformaMobcApplication : Application(), Configuration.Provider {
    override fun getWorkManagerConfiguration() = Configuration.Builder().build()

    companion object {
        /** The device's last known location; null while none is known. */
        var currentLocation: Location? = null
    }
}
