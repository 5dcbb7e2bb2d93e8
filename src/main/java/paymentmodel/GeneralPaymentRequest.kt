package paymentmodel

/** The fields of a general payment request (ws43). */
class GeneralPaymentRequest(val params: Map<String, String?>)
