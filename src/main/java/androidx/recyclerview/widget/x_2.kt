package androidx.recyclerview.widget

import android.content.Context

/** The divider between the rows of the purchase screen's option lists (gaps.md §b B26). */
class x_2(context: Context) : DividerItemDecoration(context, VERTICAL)
