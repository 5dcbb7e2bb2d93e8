// Stand-in for the connect callback of OkHttp's RealWebSocket, which the library keeps private: it
// opens the socket on the real client. The real client writes its own upgrade headers, so the
// ones the app added are taken off first.
package lb

import Ua.d0_2
import okhttp3.Request

class g_2(val kind: Int, val webSocket: h_2, val request: Request) {
    fun start(client: d0_2) {
        val plain = request.newBuilder()
            .removeHeader("Upgrade")
            .removeHeader("Connection")
            .removeHeader("Sec-WebSocket-Key")
            .removeHeader("Sec-WebSocket-Version")
            .removeHeader("Sec-WebSocket-Extensions")
            .build()
        webSocket.attach(client.real.newWebSocket(plain, webSocket.adapter))
    }
}
