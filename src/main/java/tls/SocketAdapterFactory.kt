package tls

import javax.net.ssl.SSLSocket

/** Finds the adapter of a TLS socket. */
interface SocketAdapterFactory {
    fun isConscryptSocket(socket: SSLSocket): Boolean

    fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
}
