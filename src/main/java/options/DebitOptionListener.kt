/*
 * Receives the CVV the user confirmed for a debit payment.
 */
package options

interface DebitOptionListener {
    fun onCvvConfirmed(cvv: String)
}
