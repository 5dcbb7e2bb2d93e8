/*
 * Inflates activity_elderly with no parent and looks up its send button, code field, logo, close
 * and scan buttons and progress bar once. The caller gets a single holder with typed references to
 * each of them.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.ViewCompat.requireViewById
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** View binding of layout activity_elderly. */
class ActivityElderlyBinding private constructor(
    val root: View,
    val btSend: MaterialButton,
    val tieCode: TextInputEditText,
    val logoImage: ImageView,
    val closeButton: View,
    val scanButton: View,
    val progressBar: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityElderlyBinding {
            // With a null parent the root's own layout_ attributes are not applied until a caller
            // attaches root, for example through setContentView.
            val root = inflater.inflate(R.layout.activity_elderly, null, false)
            // requireViewById throws IllegalArgumentException for an id the layout lacks, so a
            // layout that does not match fails here, at inflate time.
            return ActivityElderlyBinding(
                root, requireViewById(root, R.id.btSend), requireViewById(root, R.id.tieCode),
                requireViewById(root, R.id.logoImage), requireViewById(root, R.id.closeButton),
                requireViewById(root, R.id.scanButton), requireViewById(root, R.id.progressBar),
            )
        }
    }
}
