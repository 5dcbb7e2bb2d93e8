package payment

import androidx.fragment.app.DialogFragment

/** The dialog that confirms a parking payment; its arguments carry the rate, option, vehicle and local. */
class ConfirmDialog : DialogFragment()
