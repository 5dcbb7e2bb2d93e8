package A

import android.view.View
import views.ViewFinder

object r_2 {
    @JvmStatic
    fun o(root: View, id: Int): View? = ViewFinder.findChildViewById(root, id)
}
