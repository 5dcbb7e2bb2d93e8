// Stand-in for a queued binary message of OkHttp's RealWebSocket, which the library keeps private.
package lb

import okio.ByteString

class f_2(val data: ByteString)
