package payments

/** An interactor handed to the login, report and city presenters; [variant] is not read. */
class GeneralPaymentObserver(val variant: Int)
