package app.carview

object CardFormatter {
    /** Shows only the card's last four digits, followed by the suffix. */
    fun gerenateCardNumberSecure(number: String?, suffix: String): String =
        "**** " + (number ?: "").takeLast(4) + suffix
}
