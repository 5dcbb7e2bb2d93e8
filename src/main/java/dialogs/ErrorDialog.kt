package dialogs

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The app's message dialog. The show* calls pick the parts it shows; the values are set as
 * properties; show() builds it (unless buildView() already did) and shows it.
 */
class ErrorDialog(private val context: Context) {
    var icon: Drawable? = null
    var title: String? = null
    var message: CharSequence? = null
    var positiveText: String = context.getString(android.R.string.ok)
    var negativeText: String = context.getString(android.R.string.cancel)
    var onPositiveClick: (DialogInterface, Int) -> Unit = { _, _ -> }
    var onNegativeClick: (DialogInterface, Int) -> Unit = { _, _ -> }
    var cancelable = true
    var cancelableOnTouchOutside = true

    private var withTitle = false
    private var withMessage = false
    private var withIcon = false
    private var withPositive = false
    private var withNegative = false
    private var dialog: AlertDialog? = null

    /** The parts of an error dialog: title, message, icon and the positive button. */
    fun init() {
        showTitle()
        showMessage()
        showIcon()
        showPositiveButton()
    }

    /** Drops the negative button and makes the positive one a plain OK that only closes the dialog. */
    fun clearButtons() {
        withNegative = false
        positiveText = context.getString(android.R.string.ok)
        onPositiveClick = { _, _ -> }
        onNegativeClick = { _, _ -> }
    }

    fun showTitle() { withTitle = true }

    fun showMessage() { withMessage = true }

    fun showIcon() { withIcon = true }

    fun showPositiveButton() { withPositive = true }

    fun showNegativeButton() { withNegative = true }

    /** Builds the dialog from the chosen parts and their current values. */
    fun buildView() {
        val builder = MaterialAlertDialogBuilder(context)
        if (withTitle) builder.setTitle(title)
        if (withMessage) builder.setMessage(message)
        if (withIcon) builder.setIcon(icon)
        if (withPositive) builder.setPositiveButton(positiveText) { d, which -> onPositiveClick(d, which) }
        if (withNegative) builder.setNegativeButton(negativeText) { d, which -> onNegativeClick(d, which) }
        dialog = builder.create()
    }

    /** Applies cancelable and cancelableOnTouchOutside to the built dialog. */
    fun applyStyle() {
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelableOnTouchOutside)
    }

    fun show() {
        if (dialog == null) buildView()
        applyStyle()
        dialog?.show()
    }

    fun cancel() {
        dialog?.cancel()
    }
}
