/*
 * Gson shape of a boleto answer: the JSON "result" object holds the barcode lines and any error
 * message.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class BoletoResponse(@SerializedName("result") val data: Data?) {
    /** Each boleto as its barcode line. */
    class Data(val boletos: List<String>?, val errorMessage: ErrorMessage?)
}
