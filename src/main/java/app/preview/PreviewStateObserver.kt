package app.preview

import br.com.renvavex.plataformamobc.R
import androidx.core.view.isVisible

// Pushes one piece of state, chosen by which, into the fragment's views.
class PreviewStateObserver(
    val fragment: PreviewFragment,
    val which: Int
) : (Any?) -> Unit {
    /**
     * value is cast without a check. Indices 3, 4 and 8 expect a String and all others a Boolean, so
     * a mismatched value throws ClassCastException. binding!! throws if the fragment's views are
     * gone.
     */
    override fun invoke(value: Any?) {
        when (which) {
            // The flag picks one of two drawables for the icon.
            0 -> (value as Boolean).let { fragment.binding!!.icon.setImageResource(if (it) R.drawable.ic_preview_ok else R.drawable.ic_preview_alert) }

            1 -> (value as Boolean).let { fragment.binding!!.container.isVisible = it }

            2 -> (value as Boolean)
                .let { fragment.binding!!.progress.isVisible = it }

            3 -> (value as String).let { titlePopUpMessage ->
                val title = fragment.binding!!.title
                // only touches the lazily created detector
                fragment.documentDetector
                title.text = titlePopUpMessage
            }

            4 -> (value as String).let { subTitlePopUpMessage ->
                val subtitle = fragment.binding!!.subtitle
                // only touches the lazily created detector
                fragment.documentDetector
                subtitle.text = subTitlePopUpMessage
            }

            // Index 5 toggles the subtitle that index 4 fills with text.
            5 -> (value as Boolean)
                .let { fragment.binding!!.subtitle.isVisible = it }

            6 -> (value as Boolean)
                .let { fragment.binding!!.message.isVisible = it }

            // Index 7 toggles the button whose label index 8 sets.
            7 -> (value as Boolean)
                .let { fragment.binding!!.okButton.isVisible = it }

            8 -> (value as String).let { okButtonPopUpMessage -> fragment.binding!!.okButton.text = okButtonPopUpMessage }

            else -> (value as Boolean)
                .let { fragment.binding!!.icon.isVisible = it }
        }
    }
}
