package bindings

import androidx.appcompat.widget.Toolbar

/** Binding of an included toolbar layout, whose root is the Toolbar. */
class ToolbarBinding(val root: Toolbar)
