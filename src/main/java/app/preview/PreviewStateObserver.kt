package app.preview

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import util.toVisibility

// Pushes one piece of state, chosen by which, into the fragment's views.
class PreviewStateObserver(
    val fragment: PreviewFragment,
    val which: Int
) : (Any?) -> Unit {
    /**
     * p1 is cast without a check. Indices 3, 4 and 8 expect a String and all others a Boolean, so
     * a mismatched value throws ClassCastException. binding!! throws if the fragment's views are
     * gone.
     */
    override fun invoke(p1: Any?) {
        when (which) {
            // The flag picks one of two drawables for the icon.
            0 -> (p1 as Boolean).let { (fragment.binding!!.icon as ImageView).setImageResource(if (it) 2131231327 else 2131231124) }

            1 -> (p1 as Boolean).let { (fragment.binding!!.container as ConstraintLayout).visibility = it.toVisibility() }

            2 -> (p1 as Boolean)
                .let { (fragment.binding!!.progress as ProgressBar).visibility = it.toVisibility() }

            3 -> (p1 as String).let { titlePopUpMessage ->
                val title = fragment.binding!!.title as TextView
                // only touches the lazily created detector
                fragment.documentDetector
                title.text = titlePopUpMessage
            }

            4 -> (p1 as String).let { subTitlePopUpMessage ->
                val subtitle = fragment.binding!!.subtitle as TextView
                // only touches the lazily created detector
                fragment.documentDetector
                subtitle.text = subTitlePopUpMessage
            }

            // Index 5 toggles the subtitle that index 4 fills with text.
            5 -> (p1 as Boolean)
                .let { (fragment.binding!!.subtitle as TextView).visibility = it.toVisibility() }

            6 -> (p1 as Boolean)
                .let { (fragment.binding!!.message as TextView).visibility = it.toVisibility() }

            // Index 7 toggles the button whose label index 8 sets.
            7 -> (p1 as Boolean)
                .let { (fragment.binding!!.okButton as Button).visibility = it.toVisibility() }

            8 -> (p1 as String).let { okButtonPopUpMessage -> (fragment.binding!!.okButton as Button).text = okButtonPopUpMessage }

            else -> (p1 as Boolean)
                .let { (fragment.binding!!.icon as ImageView).visibility = it.toVisibility() }
        }
    }
}
