package app.profile

import android.content.DialogInterface

/**
 * OK on the delete-account result dialog: the account is gone, so the profile screen closes.
 * [kind] is not read.
 */
class DeleteAccountDialogCallback(val fragment: ProfileFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.activity?.finish()
    }
}
