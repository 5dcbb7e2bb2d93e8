package app.payload

/** The decrypted body of a payload, and whether its header carried the alternative marker. */
class DecodedPayload(val bytes: ByteArray, val altMarker: Boolean)
