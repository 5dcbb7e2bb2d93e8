package contract

import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/** A screen that shows the user's tickets and whether they are loading. */
interface TicketsView {
    fun showTickets(response: TicketsResponse)

    fun setLoading(loading: Boolean)
}
