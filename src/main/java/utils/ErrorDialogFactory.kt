package utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import dialogs.ErrorDialog
import network.ConnectivityHelper

/** Builds the error dialog for an ErrorMessage; the connectivity members forward to ConnectivityHelper. */
object ErrorDialogFactory {

    @JvmStatic
    fun create(activity: Activity, error: ErrorMessage): ErrorDialog = ErrorDialog(activity).apply {
        init()
        title = error.message?.title
        message = error.message?.text ?: error.message?.message
    }

    /** As create(activity, error), with onOk run when the dialog's button is pressed. */
    @JvmStatic
    fun create(activity: FragmentActivity, error: ErrorMessage, onOk: DialogInterface.OnClickListener): ErrorDialog =
        create(activity as Activity, error).apply { onPositiveClick = { dialog, which -> onOk.onClick(dialog, which) } }

    @JvmStatic
    fun isConnected(context: Context): Boolean = ConnectivityHelper.isConnected(context)

    @JvmStatic
    fun noConnectionError(context: Context): ErrorMessage = ConnectivityHelper.offlineError(context)

    @JvmStatic
    fun genericError(context: Context): ErrorMessage = ConnectivityHelper.genericError(context)
}
