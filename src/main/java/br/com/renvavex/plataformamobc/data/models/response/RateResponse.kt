/*
 * Gson shape of a rates answer: the JSON "result" object holds the list of rates.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Rate
import com.google.gson.annotations.SerializedName

class RateResponse(@SerializedName("result") val data: Rates?) {
    class Rates(val rates: List<Rate>?)
}
