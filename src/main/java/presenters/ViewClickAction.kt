/*
 * On click, opens an ErrorDialog over the activity with the stored language texts and a positive
 * button. kind is not read here, and a null language gives a null title and message.
 */
package presenters

import android.view.View
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import dialogs.ErrorDialog

/** Explains a screen element with its stored screen-language texts (26: the parking alarm). */
class ViewClickAction(
    private val kind: Int,
    private val activity: ConfirmNewBuyZaeActivity,
    private val language: ScreenLanguages?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = ErrorDialog(activity)
        dialog.showTitle()
        dialog.showMessage()
        dialog.title = language?.title
        dialog.message = language?.description
        dialog.showPositiveButton()
        dialog.show()
    }
}
