package br.com.renvavex.plataformamobc.data.models

/** A way to pay for parking, with its payment methods and the rates it offers. */
class PaymentOption(
    var name: String? = null,
    var description: String? = null,
    var imageUrl: String? = null,
    var serviceId: String? = null,
    var selected: Boolean? = null,
    var hasPaymentMethods: Boolean? = null,
    var paymentMethods: List<String>? = null,
    var defaultDebit: Boolean? = null,
    var rateOptions: List<RateOption>? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<PaymentOption>()
    }
}

/** A labelled group of rates within a [PaymentOption]. */
class RateOption(var label: String? = null, var rates: List<Rate>? = null)
