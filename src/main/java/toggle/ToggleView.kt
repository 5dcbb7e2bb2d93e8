/*
 * Callback a view implements to receive a switch's new checked state.
 */
package toggle

interface ToggleView {
    fun onSwitchChanged(checked: Boolean)
}
