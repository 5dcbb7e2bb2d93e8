package codec

/** Decoder of strings whose text is not part of this source. */
object TextCodec {
    @JvmStatic
    fun decode(key: Long): String = throw UnsupportedOperationException("TextCodec.decode($key): the string is hidden")
}
