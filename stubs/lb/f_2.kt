// Stand-in for a queued binary message of OkHttp's RealWebSocket (obfuscated name, not served).
package lb

import okio.ByteString

class f_2(val data: ByteString)
