package presenters

import android.content.Context
import boleto.BoletoRequest

/** Requests the boletos of a purchase paid by billet. */
class BoletoPresenter(context: Context) : Presenter(context) {
    fun requestBoleto(request: BoletoRequest) =
        send(ParkingService.BOLETO, request.params, { s, map -> s.boleto(map) },
            { it.data?.errorMessage }, { view?.setLoading(it) }) { view?.onBoletoResponse(it) }
}
