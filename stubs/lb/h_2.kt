// Stand-in for OkHttp's RealWebSocket internals, which the library keeps private. It keeps the
// fields the app touches (queue, queue size, failed and closing flags, key, call) and hands the
// messages and the close to a real okhttp3.WebSocket once the call has opened one.
package lb

import Za.p_2
import java.util.ArrayDeque
import java.util.Random
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

class h_2(
    val taskRunner: Any?,
    val request: Request,
    val listener: WebSocketListener,
    random: Random,
    val minimumDeflateSize: Long,
    val extensions: Any?,
    val pingInterval: Any?,
) : WebSocket {
    /** The Sec-WebSocket-Key of the upgrade request. */
    @JvmField val g: String = ByteArray(16).also { random.nextBytes(it) }.toByteString().base64()
    @JvmField var h: p_2? = null
    @JvmField val p = ArrayDeque<f_2>()
    @JvmField var q: Long = 0
    @JvmField var r = false
    @JvmField var u = false
    private var real: WebSocket? = null

    /** Forwards the real socket's events to the app's listener. */
    val adapter = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = listener.onOpen(this@h_2, response)

        override fun onMessage(webSocket: WebSocket, text: String) = listener.onMessage(this@h_2, text)

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = listener.onMessage(this@h_2, bytes)

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = listener.onClosing(this@h_2, code, reason)

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = listener.onClosed(this@h_2, code, reason)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            u = true
            listener.onFailure(this@h_2, t, response)
        }
    }

    @Synchronized
    fun attach(webSocket: WebSocket) {
        real = webSocket
        e()
    }

    /** Runs the writer: hands every queued message to the real socket once there is one. */
    @Synchronized
    fun e() {
        val socket = real ?: return
        while (p.isNotEmpty()) {
            val message = p.poll()
            q -= message.data.size
            socket.send(message.data)
        }
    }

    /** Starts the closing handshake; false when the socket is already closing or not open. */
    @Synchronized
    override fun close(code: Int, reason: String?): Boolean {
        val socket = real ?: return false
        e()
        return socket.close(code, reason).also { if (it) r = true }
    }

    /** Fails this socket with [e] and tells its listener. */
    fun failWebSocket(e: Exception, response: Response?) {
        u = true
        listener.onFailure(this, e, response)
    }

    override fun request(): Request = request

    @Synchronized
    override fun queueSize(): Long = q

    /** Sends straight on the real socket; false while the call has not opened one. */
    override fun send(text: String): Boolean = real?.send(text) ?: false

    /** Sends straight on the real socket; false while the call has not opened one. */
    override fun send(bytes: ByteString): Boolean = real?.send(bytes) ?: false

    override fun cancel() {
        real?.cancel()
    }

    companion object {
        /** HTTP/1.1 only: web sockets never upgrade over HTTP/2. */
        @JvmField
        val y: List<Protocol> = listOf(Protocol.HTTP_1_1)
    }
}
