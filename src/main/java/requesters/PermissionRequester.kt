package requesters

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import androidx.core.app.ActivityCompat

/** Asks the platform for permissions on behalf of [host], an activity or a fragment. */
interface PermissionRequester {
    val host: Any

    fun context(): Context

    fun shouldShowRationale(perm: String): Boolean

    fun requestPermissions(perms: Array<String>, requestCode: Int)

    /** One dialog for the whole set: the positive button asks for every permission, the negative one closes it. */
    fun showRationaleDialog(rationale: String, positiveButton: String, negativeButton: String, theme: Int, requestCode: Int, perms: Array<String>) {
        AlertDialog.Builder(context(), theme)
            .setMessage(rationale)
            .setCancelable(false)
            .setPositiveButton(positiveButton) { _, _ -> requestPermissions(perms, requestCode) }
            .setNegativeButton(negativeButton, null)
            .show()
    }

    companion object {
        @JvmStatic
        fun forActivity(activity: Activity): PermissionRequester = ActivityRequester(activity)
    }
}

private class ActivityRequester(override val host: Activity) : PermissionRequester {
    override fun context(): Context = host

    override fun shouldShowRationale(perm: String) = ActivityCompat.shouldShowRequestPermissionRationale(host, perm)

    override fun requestPermissions(perms: Array<String>, requestCode: Int) = ActivityCompat.requestPermissions(host, perms, requestCode)
}
