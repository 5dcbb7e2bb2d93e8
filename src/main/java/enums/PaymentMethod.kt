package enums

/** How a card option is paid; value keys the payment type labels. */
enum class PaymentMethod(val value: String) {
    CREDIT("credit"),
    DEBIT("debit")
}
