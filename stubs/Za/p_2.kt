// Stand-in for OkHttp's RealCall, which takes a real OkHttpClient rather than the client stand-in:
// enqueuing a web-socket call hands it to the real client.
package Za

import Ua.d0_2
import lb.g_2
import okhttp3.Request

class p_2(val client: d0_2, val request: Request, val forWebSocket: Boolean) {
    /** Enqueues the call: [callback] opens the connection on the real client. */
    fun enqueue(callback: g_2) {
        callback.start(client)
    }
}
