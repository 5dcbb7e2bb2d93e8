/*
 * Callback for a picked PaymentOption, with its int tag.
 */
package rates

import br.com.renvavex.plataformamobc.data.models.PaymentOption

interface OptionListener {
    fun onPaymentOptionSelected(tag: Int, paymentOption: PaymentOption)
}
