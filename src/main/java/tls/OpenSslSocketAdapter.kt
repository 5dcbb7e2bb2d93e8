package tls

import javax.net.ssl.SSLSocket

/** The adapter of sockets whose class is, or extends, OpenSSLSocketImpl. */
class OpenSslSocketAdapter(val socketClass: Class<in SSLSocket>) : SocketAdapter
