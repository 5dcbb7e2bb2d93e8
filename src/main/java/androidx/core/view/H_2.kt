package androidx.core.view

import androidx.appcompat.widget.Toolbar

/** Binding of an included toolbar layout, whose root is the Toolbar. The Int is R8's merge discriminator. */
class H_2(val root: Toolbar, kind: Int)
