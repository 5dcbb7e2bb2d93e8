package br.com.renvavex.plataformamobc.ui.activities.streetview

import androidx.appcompat.app.AppCompatActivity

/**
 * The street view at the "latlng" extra (a LatLng) that a car card sends. Google Maps cannot
 * render here, so the screen has no view of its own.
 */
class StreetViewActivity : AppCompatActivity()
