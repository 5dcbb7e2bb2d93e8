package spec

import java.net.InetAddress
import java.net.InetSocketAddress

/** Where a local channel opens: id 0 takes any free id. */
object SpecFactory {
    @JvmStatic
    fun specFor(id: Int): InetSocketAddress = InetSocketAddress(InetAddress.getLoopbackAddress(), id)
}
