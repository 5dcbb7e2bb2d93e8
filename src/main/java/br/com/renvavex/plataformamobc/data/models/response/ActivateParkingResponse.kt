/*
 * Gson shape of the answer to activating parking: the JSON "result" object holds the updated user,
 * the vehicles and the error message, and any of them may be null.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ActivateParkingResponse(@SerializedName("result") val data: Data?) {
    class Data(val user: User?, val vehicles: List<Vehicle>?, val errorMessage: ErrorMessage?)
}
