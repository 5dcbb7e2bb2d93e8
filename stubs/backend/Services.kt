/*
 * The services of the backend stand-in (see BackendServer.kt), one entry per service id: the
 * fields it requires and the data it answers. Data that a later call reads back is kept here.
 */
package backend

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message

internal fun BackendServer.registerServices() {
    registerParkingServices()
    val elderlyCodes = HashMap<String, String>()                          // globalid -> elderly code
    val subscriptions = HashMap<String, MutableList<Map<String, String?>>>() // userId -> subscriptions
    val payments = HashMap<String, MutableList<Map<String, String?>>>()      // userId -> payments (ws9, ws43)
    val chats = HashMap<String, MutableList<String>>()                       // userId -> messages sent
    val profiles = HashMap<String, Map<String, String?>>()                   // globalid -> profile (picture included)
    val problems = HashMap<String, MutableList<String>>()                    // stationId -> problems reported
    val ratings = HashMap<String, LinkedHashMap<String, Int>>()              // userId -> ride id -> rating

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

    // Profile: the typed fields replace the user's profile, keeping its picture.
    val profileFields = listOf("userToken", "globalid", "cpf", "name", "surname", "phone", "birthDate", "email")
    services["profile"] = BackendServer.Service(profileFields) {
        val globalId = it["globalid"]!!
        val profile = it - "userToken" - "service" + ("profilePicture" to profiles[globalId]?.get("profilePicture"))
        profiles[globalId] = profile
        mapOf("user" to profile)
    }

    // Profile picture: only the picture of the user's profile changes.
    services["profilePicture"] = BackendServer.Service(listOf("userToken", "globalid", "profilePicture")) {
        val globalId = it["globalid"]!!
        val profile = (profiles[globalId] ?: mapOf("globalid" to globalId)) + ("profilePicture" to it["profilePicture"])
        profiles[globalId] = profile
        mapOf("user" to profile)
    }

    // Account deletion: the user's profile is dropped; the message says so.
    services["deleteAccount"] = BackendServer.Service(listOf("userToken", "globalid")) {
        profiles.remove(it["globalid"]!!)
        mapOf("errorMessage" to ErrorMessage(false, false, Message("Conta excluída", "A conta ${it["globalid"]} foi excluída.", null, 200)))
    }

    // Problem report: kept with the station's others; the message carries its number.
    services["problem"] = BackendServer.Service(listOf("stationId", "description")) {
        val list = problems.getOrPut(it["stationId"]!!) { ArrayList() }
        list.add(it["description"]!!)
        mapOf("errorMessage" to ErrorMessage(false, false, Message("Problema registrado", "Relato ${list.size} registrado.", null, 200)))
    }

    // Update address: answers the address as the user's new one.
    val addressFields = listOf("zipCode", "city", "neighborhood", "country", "state", "number")
    services["address"] = BackendServer.Service(addressFields + "userId") {
        mapOf("address" to it.filterKeys { key -> key in addressFields || key == "complement" })
    }

    // Ride rating: records the ride's rating and answers the user's rated rides.
    services["rating"] = BackendServer.Service(listOf("id", "rating")) {
        val rated = ratings.getOrPut(it["userId"] ?: "") { LinkedHashMap() }
        rated[it["id"]!!] = it["rating"]!!.toIntOrNull() ?: throw BackendServer.Refusal(400, "Requisição inválida", "Nota inválida.")
        mapOf("history" to rated.map { (id, rating) -> mapOf("id" to id, "rating" to rating) })
    }
}
