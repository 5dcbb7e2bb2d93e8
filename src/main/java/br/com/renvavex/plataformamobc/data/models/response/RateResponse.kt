package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Rate

class RateResponse(val data: Rates?) {
    class Rates(val rates: List<Rate>?)
}
