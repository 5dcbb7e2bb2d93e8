package app.payload

/** Interactor of the elderly-code flow (ScreenPresenter kind 4). */
class ElderlyInteractor
