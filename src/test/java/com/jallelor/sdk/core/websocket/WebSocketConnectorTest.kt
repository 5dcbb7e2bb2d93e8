/*
 * Tests WebSocketConnector, which is built from d0_2() and an OkHttp Request and opens a web
 * socket for a given listener. The shared listener puts "open" for onOpen and the throwable for
 * onFailure into one queue. OkHttp calls back on its own threads, so the tests poll the queue with
 * timeouts. One test runs a full send-and-close round trip against a MockWebServer upgrade; the
 * other needs no server.
 */
package com.jallelor.sdk.core.websocket

import Ua.d0_2
import java.net.ProtocolException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WebSocketConnectorTest {
    /**
     * A blocking queue, since listener callbacks and the test thread run concurrently.
     */
    private val events = LinkedBlockingQueue<Any>()

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            events.add("open")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            events.add(t)
        }
    }

    @Test
    fun sendsBytesAndClosesNormally() {
        val received = LinkedBlockingQueue<Any>()
        val closed = CountDownLatch(1)
        val server = MockWebServer()
        // The server side of the socket records each binary message and the close code and reason,
        // then echoes the close so the handshake completes.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                received.add(bytes)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                received.add("$code $reason")
                // Replying with the same code and reason finishes the closing handshake from the
                // server side.
                webSocket.close(code, reason)
                closed.countDown()
            }
        }))
        server.start()
        try {
            val connector = WebSocketConnector(d0_2(), Request.Builder().url(server.url("/ws")).build())
            connector.connect(listener)
            // Nothing is sent until the open event is seen, so the upgrade has finished first.
            assertEquals("open", events.poll(10, TimeUnit.SECONDS))
            connector.send(byteArrayOf(1, 2, 3))
            // The three bytes arrive as one binary frame, read here as a ByteString.
            assertEquals(ByteString.of(1, 2, 3), received.poll(10, TimeUnit.SECONDS))
            connector.close("bye")
            // close("bye") uses the normal closure code 1000 with the given reason.
            assertEquals("1000 bye", received.poll(10, TimeUnit.SECONDS))
            // The latch confirms the server finished its close callback before the server is shut
            // down.
            assertTrue(closed.await(10, TimeUnit.SECONDS))
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun extensionsHeaderFailsTheListener() {
        // OkHttp does not allow a Sec-WebSocket-Extensions request header on a web socket; the
        // connector reports a ProtocolException through onFailure instead of throwing from
        // connect.
        val request = Request.Builder().url("http://localhost/ws").header("Sec-WebSocket-Extensions", "x").build()
        WebSocketConnector(d0_2(), request).connect(listener)
        val failure = events.poll(1, TimeUnit.SECONDS)
        assertTrue(failure is ProtocolException)
    }
}
