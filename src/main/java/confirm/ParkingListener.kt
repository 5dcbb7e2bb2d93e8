/*
 * Receives the backend's answer to a parking activation request.
 */
package confirm

import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse

interface ParkingListener {
    fun onParkingActivated(response: ActivateParkingResponse)
}
