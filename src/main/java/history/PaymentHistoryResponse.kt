package history

/** The fields of a payment history request (ws62). */
class PaymentHistoryResponse(val params: Map<String, String?>)
