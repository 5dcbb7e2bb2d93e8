// Stand-in for OkHttp's Protocol enum under its obfuscated name (not served); each constant maps
// to the real okhttp3.Protocol.
package Ua

import okhttp3.Protocol

@Suppress("DEPRECATION")
enum class g0_2(val real: Protocol) {
    HTTP_1_0(Protocol.HTTP_1_0),
    HTTP_1_1(Protocol.HTTP_1_1),
    SPDY_3(Protocol.SPDY_3),
    H2_PRIOR_KNOWLEDGE(Protocol.H2_PRIOR_KNOWLEDGE),
}
