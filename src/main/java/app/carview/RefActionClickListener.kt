/*
 * Forwards a car action to the owner's map fragment on click. The action type is read from a
 * shared Ref at click time, so the latest value stored there is used.
 */
package app.carview

import android.view.View
import actions.CarActionType
import maps.MapsFragment
import kotlin.jvm.internal.Ref

class RefActionClickListener(private val owner: CarView, private val selectedRef: Ref.ObjectRef<Any?>, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) = when (action) {
        0 -> (owner.buttonCallback as MapsFragment).onCarAction(owner.vehicle, selectedRef.element as CarActionType)
        else -> (owner.buttonCallback as MapsFragment).onCarAction(owner.vehicle, selectedRef.element as CarActionType)
    }
}
