package api

/** The fields of a buy subscription request (ws9). */
class BuySubscriptionRequest(val params: Map<String, String?>)
