package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PaymentOption

class ParkingOptionResponse(val data: Data?) {
    class Data(val paymentOptions: List<PaymentOption>?)
}
