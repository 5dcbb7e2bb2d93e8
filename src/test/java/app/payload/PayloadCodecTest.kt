/*
 * Tests PayloadCodec, whose invoke result depends on the mode argument: 1 deflates, 2 inflates,
 * and 0 decodes a payload that begins with a header.
 */
package app.payload

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PayloadCodecTest {
    @Test
    fun deflatesAndInflatesBack() {
        // Highly repetitive input, so the deflated form is surely shorter.
        val data = "placa ABC1234 ".repeat(20).toByteArray()
        val packed = PayloadCodec(data, 1)() as ByteArray
        assertTrue(packed.size < data.size)
        assertArrayEquals(data, PayloadCodec(packed, 2)() as ByteArray)
    }

    @Test
    fun decodeRejectsAMalformedHeaderAndFailsOnTheHiddenCipherNames() {
        try {
            // A four-byte input with a malformed header throws instead of returning a result.
            PayloadCodec(byteArrayOf(1, 2, 3, 4), 0)()
            throw AssertionError("a malformed header was accepted")
        } catch (expected: IllegalArgumentException) {
        }
        // base 10, base + 3, marker base + 12, no padding; then a 16-byte key and a body
        val payload = byteArrayOf(10, 13, 22, 10) + ByteArray(16) + ByteArray(16)
        // A well-formed header gets past the check, and the failure that follows comes back as a
        // Failure result holding UnsupportedOperationException rather than being thrown.
        val result = PayloadCodec(payload, 0)()
        assertTrue(result is Failure && result.exception is UnsupportedOperationException)
    }
}
