package recycler

import androidx.recyclerview.widget.RecyclerView

object RecyclerHelper {
    /** A list inside the scrolling screen scrolls with it, not on its own. */
    fun setup(rv: RecyclerView) {
        rv.isNestedScrollingEnabled = false
    }
}
