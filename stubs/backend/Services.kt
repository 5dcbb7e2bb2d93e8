/*
 * The services of the backend stand-in (see BackendServer.kt), one entry per service id: the
 * fields it requires and the data it answers. Data that a later call reads back is kept here.
 */
package backend

internal fun BackendServer.registerServices() {
    registerParkingServices()
    val elderlyCodes = HashMap<String, String>()                          // globalid -> elderly code
    val subscriptions = HashMap<String, MutableList<Map<String, String?>>>() // userId -> subscriptions
    val payments = HashMap<String, MutableList<Map<String, String?>>>()      // userId -> payments (ws9, ws43)
    val chats = HashMap<String, MutableList<String>>()                       // userId -> messages sent

    fun pay(request: Map<String, String?>): Map<String, String?> {
        val list = payments.getOrPut(request["userId"]!!) { ArrayList() }
        val payment = request - "userToken" + ("paymentId" to (list.size + 1).toString())
        list.add(payment)
        return payment
    }

    // Session renewal: the token's session starts again.
    services[BackendServer.SESSION_SERVICE] = BackendServer.Service(listOf("userToken", "globalid")) {
        renewSession(it["userToken"]!!)
        mapOf("userToken" to it["userToken"])
    }

    // Elderly code: registers the code for the user.
    services["ws23"] = BackendServer.Service(listOf("elderlyCode", "imei", "globalid", "userToken")) {
        elderlyCodes[it["globalid"]!!] = it["elderlyCode"]!!
        mapOf("elderlyCode" to it["elderlyCode"], "globalid" to it["globalid"])
    }

    // Buy subscription: the user's subscriptions so far, and the user.
    services["ws9"] = BackendServer.Service(listOf("userId", "productId")) {
        val userId = it["userId"]!!
        subscriptions.getOrPut(userId) { ArrayList() }.add(mapOf("productId" to it["productId"]))
        pay(it)
        mapOf("subscriptions" to subscriptions[userId], "user" to mapOf("userId" to userId, "globalId" to it["globalid"]))
    }

    // General payment: the recorded payment.
    services["ws43"] = BackendServer.Service(listOf("userId", "serviceId", "value")) { pay(it) }

    // Payment history: the payments recorded for the user.
    services["ws62"] = BackendServer.Service(listOf("userId")) {
        mapOf("payments" to (payments[it["userId"]] ?: emptyList()))
    }

    // Chat message: the conversation so far, this message included.
    services["ws21"] = BackendServer.Service(listOf("message")) {
        val messages = chats.getOrPut(it["userId"] ?: "") { ArrayList() }
        messages.add(it["message"]!!)
        mapOf("messages" to messages)
    }
}
