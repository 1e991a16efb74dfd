/*
 * Serves a ByteBuffer's bytes, indexed from zero up to its limit, by absolute position, without
 * moving the buffer's own position.
 */
package retriever

import android.media.MediaDataSource
import java.nio.ByteBuffer

/** Media data read from a byte buffer, for a metadata retriever. */
class BufferDataSource(private val buffer: ByteBuffer) : MediaDataSource() {
    override fun readAt(position: Long, bytes: ByteArray, offset: Int, size: Int): Int {
        if (position >= buffer.limit()) return -1
        val copy = buffer.duplicate()
        copy.position(position.toInt())
        // Reads stop at the limit: with limit 100, position 90 and size 20, 10 bytes are copied
        // and 10 is returned.
        val count = minOf(size, copy.remaining())
        copy.get(bytes, offset, count)
        return count
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {}
}
