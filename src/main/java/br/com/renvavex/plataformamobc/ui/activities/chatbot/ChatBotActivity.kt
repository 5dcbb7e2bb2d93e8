/*
 * Wires one ScreenPresenter, built with the chat bot interactor, to this screen at creation and
 * sends one chat request per Send press. Each request is built from the stored user's ID, the edit
 * text's current content, and the stored token or, when that is empty, the default token.
 * showError and showMessages are the screen's outputs: an error dialog, or the whole conversation
 * replacing the text view's content.
 */
package br.com.renvavex.plataformamobc.ui.activities.chatbot

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.payload.ChatBotInteractor
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import chatmodel.ChatRequest
import preferences.AppPreferenceHelper
import presenter.ScreenPresenter
import utils.ErrorDialogFactory

/** The chat bot screen: Send sends the typed message (ScreenPresenter's chat flow) and shows the conversation answered. */
class ChatBotActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_bot)
        val preferences = AppPreferenceHelper(this)
        // view, context and preferenceHelper are set before the Send listener exists, so every
        // request sees them.
        val presenter = ScreenPresenter(ChatBotInteractor(), 0)
        presenter.view = this
        presenter.context = this
        presenter.preferenceHelper = preferences
        findViewById<View>(R.id.btSendMessage).setOnClickListener {
            // The message text is read at press time and is not cleared after sending. An empty
            // field is sent as an empty string.
            presenter.sendChatMessage(
                ChatRequest(
                    mapOf(
                        "userId" to preferences.currentUser()?.userId,
                        "message" to findViewById<EditText>(R.id.edtMessage).text.toString(),
                        "userToken" to preferences.storedToken().ifEmpty { preferences.defaultToken() }
                    )
                )
            )
        }
    }

    fun showError(error: ErrorMessage?) {
        error?.let { ErrorDialogFactory.create(this, it).show() }
    }

    /** Shows the conversation, one message a line. */
    fun showMessages(messages: List<String>) {
        // Each call replaces the whole text, so it expects the full conversation; an empty list
        // leaves the view empty.
        findViewById<TextView>(R.id.tvMessages).text = messages.joinToString("\n")
    }
}
