package br.com.renvavex.plataformamobc.data.models.response

class DebitoResponse(val data: Data?) {
    /** The address where the debit card payment is completed. */
    class Data(val url: String?)
}
