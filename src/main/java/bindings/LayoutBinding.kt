package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * View binding shared by several layouts: root plus the views a, b and c, whose
 * meaning depends on the layout.
 */
class LayoutBinding private constructor(val root: View, @JvmField val a: Any, @JvmField val b: Any, @JvmField val c: Any) {

    /** a is the root itself, b the fragment container, c the toolbar binding. */
    constructor(root: LinearLayout, container: FrameLayout, toolbar: ToolbarBinding) : this(root, root, container, toolbar)

    /** a is the back button, b the list, c the notice text. */
    constructor(root: ConstraintLayout, back: ImageButton, list: RecyclerView, notice: TextView) :
        this(root as View, back, list, notice)

    /** a is the tabs, b the toolbar, c the pager. */
    constructor(root: CoordinatorLayout, tabs: TabLayout, toolbar: Toolbar, pager: ViewPager) :
        this(root as View, tabs, toolbar, pager)

    /** A car card: a is the front face, b the back face (the alarm), c the card. */
    constructor(card: ActiveCarViewHolder) : this(card.root, card.frontBinding, card.backBinding, card)
}
