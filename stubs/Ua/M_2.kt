// Stand-in for OkHttp's EventListener under its obfuscated name (not served); the work is handed
// on to the real okhttp3.EventListener.
package Ua

import okhttp3.EventListener

class M_2(val real: EventListener) {
    companion object {
        /** The listener that ignores every event. */
        @JvmField
        val b = M_2(EventListener.NONE)
    }
}
