/*
 * Forwards every check change of a button toggle group to the purchase screen's onSwitchChanged.
 */
package confirm

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import com.google.android.material.button.MaterialButtonToggleGroup

class ToggleCheckedListener(private val activity: ConfirmNewBuyZaeActivity) :
    MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        // checkedId is ignored, so only the new checked state is passed on.
        activity.onSwitchChanged(isChecked)
    }
}
