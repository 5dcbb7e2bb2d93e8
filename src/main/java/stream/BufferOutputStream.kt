package stream

import java.io.OutputStream
import okio.Buffer

/** Writes into an okio [Buffer]. */
class BufferOutputStream(val buffer: Buffer) : OutputStream() {
    override fun write(b: Int) {
        buffer.writeByte(b)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        buffer.write(b, off, len)
    }
}
