package payments

/** An R8-merged interactor handed to the login, report and city presenters: [variant] tells the merged classes apart. */
class GeneralPaymentObserver(val variant: Int)
