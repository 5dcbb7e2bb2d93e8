/*
 * Receives a DeleteAccountResponse or an error and mostly routes the outcome to the presenter's
 * handleError. When the response has no status and its error message is not an error, it instead
 * stops the ProfileFragment's loading state and shows a dialog built from the response's error
 * message. The context and errorMessage given at construction are used only on the error path,
 * where the message text may be overwritten before it is passed on.
 */
package app.profile

import presenters.ActiveCarBackBinding
import connection.NetworkException
import callbacks.ResponseCallback
import android.content.Context
import app.payload.DummyDrmSession
import network.ConnectionTimeoutException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse
import com.google.gson.JsonSyntaxException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import android.util.Log
import utils.ErrorDialogFactory

class DeleteAccountCallback(
    val interactor: DummyDrmSession,
    val presenter: ActiveCarBackBinding,
    val context: Context,
    val errorMessage: ErrorMessage
) : ResponseCallback<DeleteAccountResponse>() {
    override fun onSuccess(response: DeleteAccountResponse) {
        val statusResponse = response.status()
        // A null or empty status means the body decides the outcome; a missing result or error
        // message falls back to a default ErrorMessage().
        if (statusResponse.isNullOrEmpty()) {
            val result = response.result()
            var errorMessage = result?.errorMessage() ?: ErrorMessage()

            if (errorMessage.isError()) {
                presenter.handleError(errorMessage)
            } else {
                // The cast throws ClassCastException if the presenter's view is not a
                // ProfileFragment.
                val view = presenter.view as ProfileFragment
                view.setLoading(false)

                // isAdded guards requireActivity(), which throws if the fragment is not attached.
                if (view.isAdded) {
                    // The dialog uses the response's own error message, not the default from
                    // above, so when result() or errorMessage() is null no dialog appears and only
                    // the loading indicator stops.
                    val errorDialog = response.result()?.errorMessage()?.let { errorMessage ->
                        ErrorDialogFactory.create(
                            view.requireActivity(),
                            errorMessage,
                            DeleteAccountDialogCallback(view, 1)
                        )
                    }
                    errorDialog?.show()
                }
            }

        } else if (statusResponse == "WSGATEWAY-REQUEST-FAIL") {
            // A gateway failure becomes a fixed error with HTTP 503 as its code; any other
            // non-empty status reaches neither branch, so the presenter is not called.
            val newErrorMessage = ErrorMessage(
                true,
                true,
                Message("Falha de Sessão", "Não foi possível se comunicar com o servidor. Por favor, tente novamente.", "Erro ao comunicar.", HttpURLConnection.HTTP_UNAVAILABLE, "WSGATEWAY-REQUEST-FAIL", false)
            )
            presenter.handleError(newErrorMessage)
        }
    }

    override fun onError(ex: Throwable) {
        Log.e("DeleteAccountContract", "Error ", ex)
        // For the listed types, the text of the constructor's errorMessage is replaced with the
        // localized retry string; the change stays on that object, so later errors reuse it. Other
        // throwables pass the message on with its text unchanged.
        if (ex is RuntimeException || ex is SocketTimeoutException || ex is ConnectionTimeoutException || ex is IllegalStateException || ex is NetworkException || ex is JsonSyntaxException) {
            errorMessage.message().text = context.getString(R.string.erro_ao_comunicar_tente_novamente_mais_tarde)
        }
        presenter.handleError(errorMessage)
    }

    override fun onComplete() {
    }
}
