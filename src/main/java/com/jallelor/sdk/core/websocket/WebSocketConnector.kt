/*
 * Wraps one WebSocket for a fixed request. connect builds an h_2 socket and a copy of the client
 * with event listening off and a checked protocol list, then adds the upgrade headers and enqueues
 * the call. The socket is held in a lateinit field, so connect must run before send or close;
 * otherwise they throw UninitializedPropertyAccessException. send queues binary payloads under the
 * socket's lock, and close ends the socket, then shuts down the executor service reached through
 * client.a.
 */
package com.jallelor.sdk.core.websocket

import Ua.d0_2
import Za.p_2
import lb.f_2
import lb.g_2
import lb.h_2
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.asFactory
import okio.ByteString.Companion.toByteString
import java.net.ProtocolException
import java.util.Collections
import java.util.Random
import java.util.concurrent.ThreadPoolExecutor

class WebSocketConnector internal constructor(
    private val client: d0_2,
    private val request: Request
) {

    private lateinit var connection: WebSocket

    fun connect(listener: WebSocketListener) {
        openConnection(listener)
    }

    fun send(bytes: ByteArray) {
        enqueueBytes(bytes)
    }

    fun close(reason: String) {
        performClose(reason)
    }

    private fun performClose(reason: String) {
        // Code 1000 is the normal closure status of RFC 6455. Shutting down the ThreadPoolExecutor
        // afterwards lets tasks already submitted finish but refuses new ones, and the cast throws
        // ClassCastException for any other executor type.
        val closed = connection.close(1000, reason)
        "Stopped websocket client gracefull: $closed"
        (client.a.executorService as ThreadPoolExecutor).shutdown()
    }

    private fun enqueueBytes(bytes: ByteArray) {
        val bytesPayload = bytes.toByteString()

        (connection as h_2).apply {
            synchronized(this) {
                // While u or r is set, the bytes are dropped without any error.
                if (u || r) return@synchronized

                // Close with 1001 once the queue would exceed 16 MiB.
                if (q + bytesPayload.size > 16777216L) {
                    close(1001, null)
                    return@synchronized
                }

                // Enqueue the message.
                q += bytesPayload.size
                p.add(f_2(bytesPayload))
                e()
            }
        }
    }

    private fun openConnection(listener: WebSocketListener) {
        val webSocket = h_2(client.E, request, listener, Random(), 0, client.C, client.B)
        // A caller-supplied extensions header is rejected because the upgrade request sets its own
        // permessage-deflate value. In that case no call is made, but the failed socket is still
        // stored below.
        if (request.header("Sec-WebSocket-Extensions") != null) {
            webSocket.failWebSocket(
                ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null
            )
        } else {
            // Copy of the client's settings with no event listener and HTTP/1.1 only.
            val builder = d0_2.a_2()
            builder.a = client.a
            builder.b = client.F
            builder.c.addAll(client.b)
            builder.d.addAll(client.c)
            builder.e = client.d
            builder.f = client.e
            builder.g = client.f
            builder.h = client.g
            builder.i = client.h
            builder.j = client.i
            builder.k = client.j
            builder.l = client.k
            builder.m = client.l
            builder.n = client.m
            builder.o = client.n
            builder.p = client.o
            builder.q = client.p
            builder.r = client.q
            builder.s = client.r
            builder.t = client.s
            builder.u = client.t
            builder.v = client.u
            builder.w = client.v
            builder.x = client.w
            builder.y = client.x
            builder.z = client.y
            builder.A = client.z
            builder.B = client.A
            builder.C = client.B
            builder.D = client.C
            builder.E = client.D
            builder.F = client.E
            val eventListener = EventListener.NONE
            // This replaces the listener factory copied from client.d above.
            builder.e = eventListener.asFactory()

            // Each failed require throws IllegalArgumentException. A list holding only HTTP_1_1
            // passes all four checks, while H2_PRIOR_KNOWLEDGE together with HTTP_1_1 fails the
            // second.
            val protocols = h_2.y.toMutableList()
            require(protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) || protocols.contains(Protocol.HTTP_1_1)) {
                "protocols must contain h2_prior_knowledge or http/1.1: $protocols"
            }
            require(!protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) || protocols.size <= 1) {
                "protocols containing h2_prior_knowledge cannot use other protocols: $protocols"
            }
            require(!protocols.contains(Protocol.HTTP_1_0)) {
                "protocols must not contain http/1.0: $protocols"
            }
            // The cast lets the null check compile against a list whose elements are typed
            // non-null.
            require(!(protocols as List<Any?>).contains(null)) {
                "protocols must not contain null"
            }
            protocols.remove(Protocol.SPDY_3)
            // builder.E is cleared only when the cleaned list differs from the copied builder.u.
            // An unchanged list keeps it.
            if (protocols != builder.u) {
                builder.E = null
            }
            builder.u = Collections.unmodifiableList(protocols)

            val newClient = d0_2(builder)

            val requestBuilder = request.newBuilder()
            requestBuilder.header("Upgrade", "websocket")
            requestBuilder.header("Connection", "Upgrade")
            // The key comes from the socket built above, so the request and the socket share the
            // same value.
            requestBuilder.header("Sec-WebSocket-Key", webSocket.g)
            // 13 is the protocol version that RFC 6455 defines.
            requestBuilder.header("Sec-WebSocket-Version", "13")
            requestBuilder.header("Sec-WebSocket-Extensions", "permessage-deflate")
            val upgradeRequest = requestBuilder.build()

            val call = p_2(newClient, upgradeRequest, true)
            // The call is stored on the socket before it is enqueued.
            webSocket.h = call
            call.enqueue(g_2(0, webSocket, upgradeRequest))
        }
        // The socket is assigned on both paths, so send and close can reach it after connect even
        // when the header check failed.
        connection = webSocket
    }

    companion object
}
