package utils

import alarms.TimerAlarmState

/** Intent extra keys, request codes and modes that the screens pass between each other. */
object IntentExtras {
    const val EXTRA_PAYMENT_TEXT = "extra_payment_text"
    const val EXTRA_PAYMENT_METHOD = "extra_payment_method"
    const val EXTRA_PAYMENT_OPTION = "extra_payment_option"
    const val EXTRA_POSITION = "extra_position"
    const val EXTRA_CREDIT_CARD = "extra_credit_card"
    const val EXTRA_TYPE_PAYMENT = "extra_type_payment"
    const val EXTRA_BONUS = "extra_bonus"
    const val EXTRA_RATE = "extra_rate"
    const val EXTRA_LOCATION = "extra_location"
    const val USAGE_HISTORY = "usage_history"
    const val ID = "id"

    const val REQUEST_BROWSER = 101
    const val REQUEST_PAYMENT_METHOD = 102
    const val REQUEST_RATE = 103
    const val QR_CODE_REQUEST = 104

    const val MODE_EDIT = 1

    /** Which face each car card shows, by the vehicle's id ("" for none): enable is the back face. */
    @JvmField
    val flipStates: MutableMap<String, TimerAlarmState> = HashMap()
}
