package interactor

/** Interactor of the buy-subscription and payment-history flows (ScreenPresenter kinds 0 and 5). */
class PaymentInteractor
