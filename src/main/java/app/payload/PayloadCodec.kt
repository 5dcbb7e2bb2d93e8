/*
 * Decrypts a framed byte payload, or deflates or inflates raw bytes, choosing the operation from
 * the mode fixed at construction and running it in invoke. Decoding checks a four-byte header
 * whose values are all offsets from the first byte, slices a 16-byte key after the padding and
 * decrypts the rest, returning Success or Failure rather than throwing once the header checks
 * pass. Compression and decompression both use raw deflate streams without zlib headers, so their
 * outputs only round-trip with each other.
 */
package app.payload

import java.io.ByteArrayInputStream
import java.util.zip.Deflater
import java.util.zip.DeflaterInputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import results.ResultExtensions

/**
 * Works on [data] according to [mode]: 0 decrypts an encoded payload, 1 deflates it and any
 * other mode inflates it.
 */
class PayloadCodec(val data: ByteArray, val mode: Int) : () -> Any {

    /**
     * Always selects mode 0, the decode path.
     */
    constructor(data: ByteArray, deserialize: ResultUtils) : this(data, 0)

    override fun invoke(): Any = when (mode) {
        0 -> {
            decode(data)
        }
        1 -> {
            compress(data)
        }
        else -> {
            decompress(data)
        }
    }

    // Header: base byte, base + 3, a marker (base + 12 or base + 11), padding length; then padding,
    // a 16-byte key and the encrypted body.
    private fun decode(source: ByteArray): PayloadResult {
        require(source.size >= 4)
        val base = source[0].toInt() and 0xff
        val altMarker = (base + 11).toByte()
        val marker = (base + 12).toByte()
        require(source[1] == (base + 3).toByte())
        require(listOf(marker.toUByte(), altMarker.toUByte()).contains(source[2].toUByte()))
        // Byte subtraction wraps modulo 256; with base 0xF0 and a fourth byte of 0x05 the padding
        // is (5 - 240) mod 256 = 21.
        val padding = ((source[3].toInt() and 0xff) - base).toByte().toInt() and 0xff
        require(padding <= 127)
        // Requires size of at least padding + 21, so the key range padding+4 until padding+20
        // holds exactly 16 bytes and the body holds at least one.
        require(source.size - 1 > padding + 19)
        val keyBytes = source.copyOfRange(padding + 4, padding + 20)
        val body = source.copyOfRange(padding + 20, source.size)
        val result = try {
            val keySpec = SecretKeySpec(keyBytes, KeyAlgorithm.instance.value())
            val iv = IvParameterSpec(List(16) { 0.toByte() }.toByteArray())
            val primaryCipher = try {
                Success(Cipher.getInstance(PrimaryTransformation.instance.value()))
            } catch (e: Throwable) {
                Failure(e)
            }
            // This lookup runs before the choice is made, so an exception here makes the whole
            // decode a Failure even when the primary lookup worked.
            val fallbackCipher = Cipher.getInstance(FallbackTransformation.instance.value())
            val cipher = ResultExtensions.getOrDefault(primaryCipher, fallbackCipher) as Cipher
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
            Success(cipher.doFinal(body))
        } catch (e: Throwable) {
            Failure(e)
        }
        // The boolean is true only when the third byte is base + 12, not the alternative base +
        // 11.
        return when (result) {
            is Success -> Success(DecodedPayload(result.value as ByteArray, source[2] == marker))
            is Failure -> result
        }
    }

    private fun compress(source: ByteArray): ByteArray {
        // The true flag selects raw deflate output with no zlib header or checksum, matching the
        // raw inflater in decompress.
        val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
        try {
            DeflaterInputStream(ByteArrayInputStream(source), deflater).use { return it.readBytes() }
        } finally {
            deflater.end()
        }
    }

    private fun decompress(source: ByteArray): ByteArray {
        val inflater = Inflater(true)
        try {
            InflaterInputStream(ByteArrayInputStream(source), inflater).use { return it.readBytes() }
        } finally {
            inflater.end()
        }
    }
}
