package pipe

import java.io.Closeable
import java.io.IOException
import java.net.DatagramSocket
import java.net.InetSocketAddress

/** A pipe over a local UDP channel, paired with its [peer] on the neighbouring id (port). */
class PipeImpl : Pipe, Closeable {
    val source = ChannelSource()
    var peer: PipeImpl? = null

    fun localId(): Int = source.socket!!.localPort

    override fun close() = source.close()

    /** The local channel of a pipe. */
    class ChannelSource : Closeable {
        var socket: DatagramSocket? = null

        @Throws(IOException::class)
        fun open(spec: InetSocketAddress) {
            socket = DatagramSocket(spec)
        }

        override fun close() {
            socket?.close()
        }
    }
}
