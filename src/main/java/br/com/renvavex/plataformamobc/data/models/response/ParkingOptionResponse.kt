/*
 * Gson shape of the parking options answer: the JSON "result" object holds the payment options to
 * offer and any error message, and either may be null.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.annotations.SerializedName

class ParkingOptionResponse(@SerializedName("result") val data: Data?) {
    class Data(val paymentOptions: List<PaymentOption>?, val errorMessage: ErrorMessage?)
}
