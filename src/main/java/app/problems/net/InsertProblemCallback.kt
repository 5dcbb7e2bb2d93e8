/*
 * Turns the result of a problem insert request into presenter calls. onSuccess reads the response
 * status and error block, then calls showResponse or showError. onError reports the errorMessage
 * given to the constructor and rewrites its text for the listed failure types.
 */
package app.problems.net

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import callback.ResponseCallback
import com.google.gson.JsonSyntaxException
import connection.NetworkException
import network.ConnectionTimeoutException
import android.util.Log
import presenter.BasePresenter
import request.ProblemsRequest
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

class InsertProblemCallback(
    problemsRequest: ProblemsRequest,
    private val callback: BasePresenter,
    activity: ReportProblemsActivity?,
    private val errorMessage: ErrorMessage
) : ResponseCallback() {
    private val context: Context? = activity

    override fun onSuccess(response: Any?) {
        // The cast throws if response is null or is not a StationInsertProblemResponse.
        val insertProblemResponse = response as StationInsertProblemResponse
        // A null or empty status means a normal reply; any non-empty status other than the gateway
        // failure reaches neither presenter method.
        if (insertProblemResponse.status.isNullOrEmpty()) {
            val error = insertProblemResponse.root?.error ?: ErrorMessage()
            // Success needs a non-fatal error with status code 200; for example, isFatal false
            // with statusCode 500 goes to showError.
            if (!error.isFatal && error.message?.statusCode == HttpURLConnection.HTTP_OK) {
                callback.showResponse(insertProblemResponse)
            } else {
                callback.showError(error)
            }
        } else if (insertProblemResponse.status == "WSGATEWAY-REQUEST-FAIL") {
            val messageError = Message(
                "Falha de Sessão",
                "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                "Erro de gateway.",
                HttpURLConnection.HTTP_UNAVAILABLE,
                insertProblemResponse.status,
                false
            )
            val error = ErrorMessage(true, true, messageError)
            callback.showError(error)
        }
    }

    override fun onError(thr: Throwable?) {
        Log.e("LoginModel", "Error ", thr)
        // This overwrites the text on the shared errorMessage instance, so later reports reuse it,
        // and it needs both its message and context to be non-null.
        if (thr is SocketTimeoutException || thr is ConnectionTimeoutException || thr is IllegalStateException || thr is NetworkException || thr is JsonSyntaxException || thr is RuntimeException){
            errorMessage.message!!.text = context!!.getString(br.com.renvavex.plataformamobc.R.string.msg_erro_servidor)
        }
        callback.showError(errorMessage)
    }

    /**
     * Results arrive only through onSuccess and onError, so completion needs no work.
     */
    override fun onComplete() {}
}
