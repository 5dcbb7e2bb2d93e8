package app.payload

/** Interactor of the chat bot and general payment flows (ScreenPresenter kinds 1 and 2). */
class ChatBotInteractor
