package br.com.renvavex.plataformamobc.ui.activities.chatbot

import base.BaseActivity

/** The chat bot screen; ScreenPresenter's chat flow only needs it as its view and context. */
class ChatBotActivity : BaseActivity()
