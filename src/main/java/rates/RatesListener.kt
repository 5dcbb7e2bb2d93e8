/*
 * Callback that receives the loaded RateResponse.
 */
package rates

import br.com.renvavex.plataformamobc.data.models.response.RateResponse

interface RatesListener {
    fun onRatesLoaded(response: RateResponse)
}
