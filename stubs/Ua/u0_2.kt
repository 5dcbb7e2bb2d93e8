// Stand-in for OkHttp's WebSocketListener under its obfuscated name (not served): the app's
// listener, called with the stand-in web socket.
package Ua

import okhttp3.Response
import okio.ByteString

abstract class u0_2 {
    open fun onOpen(webSocket: t0_2, response: Response) {}

    open fun onMessage(webSocket: t0_2, text: String) {}

    open fun onMessage(webSocket: t0_2, bytes: ByteString) {}

    open fun onClosed(webSocket: t0_2, code: Int, reason: String) {}

    open fun onFailure(webSocket: t0_2, t: Throwable, response: Response?) {}
}
