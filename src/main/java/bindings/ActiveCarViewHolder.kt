/*
 * Inflates active_car and binds its front face from relativeActive and its back face from
 * relativeActiveBack, returning the root and both bindings as one holder.
 */
package bindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import br.com.renvavex.plataformamobc.R
import carbindings.ActiveCarBackBinding

/** View binding of layout active_car: a car card with its front and back faces. */
class ActiveCarViewHolder private constructor(
    val root: FrameLayout,
    val frontBinding: CarStatusLayout,
    val backBinding: ActiveCarBackBinding,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ActiveCarViewHolder {
            // Passing false leaves root unattached, so the caller adds it to the parent itself;
            // the cast fails if the layout's root is not a FrameLayout.
            val root = inflater.inflate(R.layout.active_car, parent, false) as FrameLayout
            return ActiveCarViewHolder(
                root, CarStatusLayout.bind(root.findViewById(R.id.relativeActive)),
                ActiveCarBackBinding.bind(root.findViewById(R.id.relativeActiveBack)),
            )
        }
    }
}
