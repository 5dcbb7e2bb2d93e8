/*
 * Extends the shared error-handling and progress contracts with one callback per answer of the
 * purchase screen's requests: parking options, open rate, debit and boleto.
 */
package confirm

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import errors.ErrorHandlingView
import progress.ProgressView

/** The purchase screen as its presenters see it: their answers, errors and loading state. */
interface ConfirmView : ErrorHandlingView, ProgressView {
    fun onParkingOptionLoaded(response: ParkingOptionResponse)
    fun onOpenRateLoaded(response: OpenRateResponse)
    /**
     * Takes a refusal or failure as a prepared ErrorMessage rather than a throwable.
     */
    fun showError(error: ErrorMessage)
    fun onDebitResponse(response: DebitoResponse)
    fun onBoletoResponse(response: BoletoResponse)
}
