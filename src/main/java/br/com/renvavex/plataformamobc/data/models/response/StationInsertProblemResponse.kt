package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to a problem report: status is set only when the gateway failed; root
 * carries the outcome's message (status code 200 when the report was taken).
 */
class StationInsertProblemResponse(
    val status: String? = null,
    @SerializedName("result") val root: Root? = null,
) {
    class Root(@SerializedName("errorMessage") val error: ErrorMessage? = null)
}
