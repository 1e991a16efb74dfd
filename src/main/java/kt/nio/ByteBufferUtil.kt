/*
 * Holds a shared empty buffer and a helper that copies a byte range between buffers at absolute
 * offsets.
 */
package kt.nio

import java.nio.ByteBuffer
import java.nio.ByteOrder

object ByteBufferUtil {
    /**
     * Zero capacity, so any read from or write to it throws.
     */
    val EMPTY_BUFFER: ByteBuffer = ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN)

    /**
     * Copies `length` bytes from `sourceOffset` to `destinationOffset`, leaving both buffers'
     * positions and limits unchanged.
     */
    fun copyBytes(buffer: ByteBuffer, destination: ByteBuffer, sourceOffset: Int, length: Int, destinationOffset: Int) {
        if (buffer.hasArray() && destination.hasArray() && !buffer.isReadOnly && !destination.isReadOnly) {
            System.arraycopy(buffer.array(), buffer.arrayOffset() + sourceOffset, destination.array(), destination.arrayOffset() + destinationOffset, length)
        } else {
            // Duplicates share content but have their own position and limit. With sourceOffset 4
            // and length 8, the read window is bytes 4 to 11.
            val readBuffer = buffer.duplicate()
            readBuffer.limit(sourceOffset + length)
            readBuffer.position(sourceOffset)
            val writeBuffer = destination.duplicate()
            writeBuffer.limit(destinationOffset + length)
            writeBuffer.position(destinationOffset)
            writeBuffer.put(readBuffer)
        }
    }
}
