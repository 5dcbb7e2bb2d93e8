package br.com.renvavex.plataformamobc.data.models.response

class BoletoResponse(val data: Data?) {
    /** Each boleto as its barcode line. */
    class Data(val boletos: List<String>?)
}
