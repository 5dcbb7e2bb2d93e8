/*
 * Inflates fragment_preview into a hand-made binding and attaches a PreviewStateObserver to each
 * of ten LiveData slots, tagged with the slot's index. Posting a value to slot i drives what that
 * observer shows. The binding exists only between onCreateView and onDestroyView, and the
 * observers are tied to the view's lifecycle, so they stop together with the view.
 */
package app.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import br.com.renvavex.plataformamobc.R

/** The document detector's popup; each piece of its state is shown by PreviewStateObserver. */
class PreviewFragment : Fragment() {
    /**
     * Null whenever no view exists, so code that reads it must handle null.
     */
    var binding: FragmentPreviewBinding? = null

    /** The detector's popup state: index i holds what PreviewStateObserver(this, i) shows. */
    val documentDetector by lazy { List(10) { MutableLiveData<Any?>() } }

    /**
     * Stores the binding before returning its root, so it is already set when onViewCreated runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPreviewBinding(inflater.inflate(R.layout.fragment_preview, container, false))
            .also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewLifecycleOwner removes these observers when the view is destroyed, so a recreated
        // view gets fresh observers instead of stacked ones.
        documentDetector.forEachIndexed { which, state ->
            state.observe(viewLifecycleOwner, PreviewStateObserver(this, which))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps the destroyed view tree from being held until the
        // fragment itself goes.
        binding = null
    }
}

/** View binding of layout fragment_preview. */
class FragmentPreviewBinding(val root: View) {
    val container: ConstraintLayout = root.findViewById(R.id.container)
    val icon: ImageView = root.findViewById(R.id.icon)
    val progress: ProgressBar = root.findViewById(R.id.progress)
    val title: TextView = root.findViewById(R.id.title)
    val subtitle: TextView = root.findViewById(R.id.subtitle)
    val message: TextView = root.findViewById(R.id.message)
    val okButton: Button = root.findViewById(R.id.okButton)
}
