package chatobserver

import api.ServiceResponse
import app.payload.ChatBotInteractor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import io.reactivex.observers.DisposableObserver
import presenter.ScreenPresenter

/** Hands the ws21 conversation to the chat screen and a refusal to the presenter; a failed call reports [network]. */
class ChatObserver(
    val interactor: ChatBotInteractor,
    private val presenter: ScreenPresenter,
    val activity: ChatBotActivity,
    private val network: ErrorMessage,
) : DisposableObserver<ServiceResponse>() {
    override fun onNext(response: ServiceResponse) {
        val error = response.error()
        if (error != null) presenter.handleError(error) else activity.showMessages(response.result?.messages.orEmpty())
    }

    override fun onError(e: Throwable) = presenter.handleError(network)

    override fun onComplete() {}
}
