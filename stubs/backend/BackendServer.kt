/*
 * Stand-in for the app's backend server, which cannot be had here: a small HTTP server on this
 * machine that answers the services the app calls, with in-memory data.
 *
 * Wire format (what the app's BackendClient sends and reads):
 * - request: POST to backend_url, a JSON object of strings: "service" (the service id), the
 *   service's fields, and "checksum" (network.ServiceUtils: SHA-256 of the other values joined).
 * - answer: HTTP 200 with {"result": {...}}. On success result is the service's data; on an error
 *   result is {"errorMessage": <the app's ErrorMessage>}, whose message.code is 400 for a bad
 *   checksum or a missing field, 404 for an unknown service and 503 for an expired session.
 * - a service that fails is answered {"status": GATEWAY_FAILURE}, as the app's gateway does.
 *
 * Sessions: a request's "userToken" starts a session the first time it is seen; the session lasts
 * sessionMillis, after which every request with that token is answered 503 until the "session"
 * service renews it.
 *
 * Services are in Services.kt, one entry per service id. Tests start it in-process with
 * BackendServer.forUrl(context.getString(R.string.backend_url)).start(); main() starts it alone.
 */
package backend

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import network.ServiceUtils
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI

class BackendServer(val port: Int, private val sessionMillis: Long = 30 * 60 * 1000L) {

    /** A service: the fields it requires, and what it answers for a valid request. */
    class Service(val required: List<String>, val handle: (Map<String, String?>) -> Any?)

    /** An error answer. */
    class Refusal(val code: Int, val title: String, message: String) : Exception(message)

    val services = HashMap<String, Service>()
    private val sessions = HashMap<String, Long>()
    private val gson = Gson()
    private var server: HttpServer? = null

    init {
        registerServices()
    }

    /** Starts listening; waits up to 15 s while another process still holds the port. */
    fun start(): BackendServer {
        var attempts = 0
        while (server == null) {
            try {
                server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            } catch (e: BindException) {
                if (++attempts == 30) throw e
                Thread.sleep(500)
            }
        }
        server!!.createContext("/") { exchange ->
            val reply = answer(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server!!.start()
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Ends the session of this token now, as its time running out would. */
    @Synchronized
    fun expireSession(token: String) {
        sessions[token] = 0L
    }

    /** Starts the session of this token again. */
    @Synchronized
    fun renewSession(token: String) {
        sessions[token] = System.currentTimeMillis() + sessionMillis
    }

    /** The JSON answer to a request body. */
    @Synchronized
    fun answer(body: String): String {
        val result = try {
            handle(body)
        } catch (refusal: Refusal) {
            mapOf("errorMessage" to ErrorMessage(true, false, Message(refusal.title, refusal.message, null, refusal.code)))
        } catch (failure: RuntimeException) {
            return gson.toJson(mapOf("status" to GATEWAY_FAILURE))
        }
        return gson.toJson(mapOf("result" to result))
    }

    private fun handle(body: String): Any? {
        val fields: MutableMap<String, String?> = try {
            gson.fromJson(body, object : TypeToken<MutableMap<String, String?>>() {}.type)
        } catch (e: JsonParseException) {
            null
        } ?: throw Refusal(400, "Requisição inválida", "O corpo da requisição não é um objeto JSON.")
        val checksum = fields.remove("checksum")
        if (checksum == null || checksum != ServiceUtils.checksum(ServiceUtils.joinValues(fields))) {
            throw Refusal(400, "Requisição inválida", "Checksum inválido.")
        }
        val id = fields[ServiceUtils.SERVICE]
        val service = services[id] ?: throw Refusal(404, "Serviço indisponível", "Serviço desconhecido: $id.")
        service.required.firstOrNull { fields[it].isNullOrEmpty() }?.let {
            throw Refusal(400, "Requisição inválida", "Campo obrigatório ausente: $it.")
        }
        val token = fields["userToken"]
        if (token != null && id != SESSION_SERVICE) {
            val expiresAt = sessions.getOrPut(token) { System.currentTimeMillis() + sessionMillis }
            if (expiresAt <= System.currentTimeMillis()) throw Refusal(503, "Sessão expirada", "Sua sessão expirou.")
        }
        return service.handle(fields)
    }

    companion object {
        /** The id of the session renewal service. */
        const val SESSION_SERVICE = "session"

        /** The gateway's status when the service behind it failed. */
        const val GATEWAY_FAILURE = "WSGATEWAY-REQUEST-FAIL"

        /** The port of the string resource backend_url (src/main/res/values/strings.xml). */
        const val DEFAULT_PORT = 47841

        /** A server on the port of this base URL. */
        fun forUrl(url: String) = BackendServer(URI(url).port)
    }
}

/** Starts the stand-in alone: the port is the first argument, else DEFAULT_PORT. */
fun main(args: Array<String>) {
    val server = BackendServer(args.firstOrNull()?.toInt() ?: BackendServer.DEFAULT_PORT).start()
    println("Backend stand-in listening on http://localhost:${server.port}/")
}
