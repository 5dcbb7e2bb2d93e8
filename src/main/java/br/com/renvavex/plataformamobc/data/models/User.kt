package br.com.renvavex.plataformamobc.data.models

/**
 * The signed-in user, as the server sends it and AppPreferenceHelper keeps it (Gson).
 */
class User(
    var userId: String? = null,
    var globalId: String? = null,
    var credits: String? = null,
    var wallet: Wallet? = null,
    var address: Address? = null,
    var irregularityPopup: IrregularityPopup? = null
) {
    class Wallet(var balance: String? = null)

    class Address(
        var zipCode: String? = null,
        var number: String? = null,
        var state: String? = null,
        var neighborhood: String? = null,
        var country: String? = null,
        var city: String? = null,
        var complement: String? = null
    )

    /** The payment options offered with an irregularity notice. */
    class IrregularityPopup(var options: MutableList<PaymentOption>? = null)
}
