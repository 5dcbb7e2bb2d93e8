package collection

/** The option map of ScreenPresenter's options constructor. */
typealias Options = Map<*, *>
