// Stand-in for OkHttp's EventListener-to-factory lambda under its obfuscated name (not served).
package Va

import Ua.M_2
import okhttp3.Call
import okhttp3.EventListener

class f_2(val listener: M_2, val kind: Int) : EventListener.Factory {
    override fun create(call: Call): EventListener = listener.real
}
