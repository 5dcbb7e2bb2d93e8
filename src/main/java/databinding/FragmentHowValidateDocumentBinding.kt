/*
 * Inflates fragment_how_validate_document and looks up its image, title and two buttons once, when
 * the binding is constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R

/** View binding of layout fragment_how_validate_document. */
class FragmentHowValidateDocumentBinding(val root: ConstraintLayout) {
    /**
     * The lookup's result is assigned to a non-null type, so a missing id throws during
     * construction.
     */
    val image: ImageView = root.findViewById(R.id.image)
    val textTitle: TextView = root.findViewById(R.id.textTitle)
    val edgeCapture: Button = root.findViewById(R.id.edgeCapture)
    val edgeUpload: Button = root.findViewById(R.id.edgeUpload)

    companion object {
        // Always inflates unattached, then adds root to parent itself when attachToParent is true,
        // in which case parent must not be null.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentHowValidateDocumentBinding(
                inflater.inflate(R.layout.fragment_how_validate_document, parent, false) as ConstraintLayout
            ).also { if (attachToParent) parent!!.addView(it.root) }
    }
}
