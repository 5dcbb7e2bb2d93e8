package contract

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

/** A screen that shows the user's history: the history presenter reports its loads, errors and loading state here. */
interface HistoryView {
    fun onHistoryLoaded(response: HistoryResponse)

    fun showError(error: ErrorMessage)

    fun setLoading(isLoading: Boolean)

    fun onStationPurchaseHistoryLoaded(response: StationPurchaseHistoryResponse)

    fun onStationHistoryLoaded(response: StationHistoryResponse)
}
