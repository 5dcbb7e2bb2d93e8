/*
 * Inflates activity_profile_edit with no parent and resolves its name, surname, CPF, phone, birth
 * date and email fields, its update button and its profile image. Each resolved view is kept as a
 * typed property, so screens need no repeated lookups.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.ViewCompat.requireViewById
import br.com.renvavex.plataformamobc.R

/** View binding of layout activity_profile_edit. */
class ActivityProfileEditBinding private constructor(
    val root: View,
    val edtName: EditText,
    val edtSurname: EditText,
    val edtCpf: EditText,
    val edtPhone: EditText,
    val edtDobProfile: EditText,
    val edtEmail: EditText,
    val btUpdateEdit: Button,
    val imgProfile: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityProfileEditBinding {
            // No parent is given, so root stays detached and its layout_ attributes take effect
            // only once a caller attaches it.
            val root = inflater.inflate(R.layout.activity_profile_edit, null, false)
            // The arguments must follow the constructor's order; each requireViewById throws
            // IllegalArgumentException when its id is missing from the layout.
            return ActivityProfileEditBinding(
                root, requireViewById(root, R.id.edtName), requireViewById(root, R.id.edtSurname),
                requireViewById(root, R.id.edtCpf), requireViewById(root, R.id.edtPhone),
                requireViewById(root, R.id.edtDobProfile), requireViewById(root, R.id.edtEmail),
                requireViewById(root, R.id.btUpdateEdit), requireViewById(root, R.id.imgProfile),
            )
        }
    }
}
