package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle

class ActivateParkingResponse(val data: Data?) {
    class Data(val user: User?, val vehicles: List<Vehicle>?)
}
