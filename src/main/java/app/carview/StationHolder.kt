/*
 * Holds the inflater, page container, callbacks and preferences for a station page. Value-style
 * equals, hashCode and toString use only its six lateinit fields.
 */
package app.carview

import android.view.LayoutInflater
import android.view.animation.Animation
import androidx.viewpager.widget.ViewPager
import bindings.StationBinding
import callbacks.ButtonCallback
import maps.MapsFragment
import preferences.AppPreferenceHelper

class StationHolder {
    lateinit var inflater: LayoutInflater
    lateinit var item: Any
    lateinit var viewGroup: ViewPager
    lateinit var buttonCallback: ButtonCallback
    lateinit var mapsFragment: MapsFragment
    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * animation and binding are excluded from equality and hashing, so they can change without
     * affecting comparisons.
     */
    var animation: Animation? = null
    var binding: StationBinding? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StationHolder) return false

        // Touches each lateinit field of both holders, so it throws
        // UninitializedPropertyAccessException if either holder is not fully set up.
        return inflater == other.inflater &&
                item == other.item &&
                viewGroup == other.viewGroup &&
                buttonCallback == other.buttonCallback &&
                mapsFragment == other.mapsFragment &&
                appPreferenceHelper == other.appPreferenceHelper
    }

    override fun hashCode(): Int {
        // Mirrors the fields of equals with a 31 multiplier. Reassigning one while the holder is a
        // hash key changes where it hashes.
        var result = inflater.hashCode()
        result = 31 * result + item.hashCode()
        result = 31 * result + viewGroup.hashCode()
        result = 31 * result + buttonCallback.hashCode()
        result = 31 * result + mapsFragment.hashCode()
        result = 31 * result + appPreferenceHelper.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed prefix is StationView, not the class name.
        return "StationView(" +
                "inflater=$inflater, " +
                "item=$item, " +
                "viewGroup=$viewGroup, " +
                "buttonCallback=$buttonCallback, " +
                "mapsFragment=$mapsFragment, " +
                "appPreferenceHelper=$appPreferenceHelper" +
                ")"
    }
}
