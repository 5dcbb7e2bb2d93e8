// Stand-in for OkHttp's WebSocket interface under its obfuscated name (not served).
package Ua

interface t0_2
