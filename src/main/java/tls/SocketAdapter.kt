package tls

/** Adapts the TLS sockets of one implementation. */
interface SocketAdapter
