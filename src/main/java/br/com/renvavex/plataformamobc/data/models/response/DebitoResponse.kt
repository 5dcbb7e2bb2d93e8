package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class DebitoResponse(@SerializedName("result") val data: Data?) {
    /** url: where the debit card payment is completed. */
    class Data(val url: String?, val errorMessage: ErrorMessage?)
}
