/*
 * Static bounds checks that throw IndexOutOfBoundsException with messages built by
 * MessageTemplates.format, plus an abstract decoder. Its decode method checks the input buffer's
 * layout before passing it to the subclass's decodeBuffer.
 */
package app.core;

import java.nio.ByteBuffer;

import buffers.ComposableBlockFactory;
import media.DecodedData;
import text.StringBuilders;

public abstract class IndexChecks {
    /**
     * Passes only when 0 <= index < size. For example, index 3 with size 3 fails with the "must be
     * less than size" message.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) return;

        String message;
        // A negative index is reported before the size is checked. So index -1 with size -5 gets
        // the negative-index message, not the IllegalArgumentException.
        if (index < 0) {
            message = MessageTemplates.format("%s (%s) must not be negative", "index", index);
        } else if (size < 0) {
            // "negative size: " is 15 characters, so the capacity of 15 plus the digit count of
            // size fits the whole message.
            throw new IllegalArgumentException(StringBuilders.appendTo(size, "negative size: ", new StringBuilder(15 + String.valueOf(size).length())));
        } else {
            message = MessageTemplates.format("%s (%s) must be less than size (%s)", "index", index, size);
        }

        throw new IndexOutOfBoundsException(message);
    }

    /**
     * A position may equal size, one past the last element. Index 3 with size 3 passes, and 4
     * fails.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        String message;

        // Valid ranges keep 0 <= start <= end <= size. A bad start is reported first, then a bad
        // end, then the order. Start 4, end 2, size 5 gives "end index (2) must not be less than
        // start index (4)".
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                message = badPositionIndex(start, size, "start index");
            } else if (end < 0 || end > size) {
                message = badPositionIndex(end, size, "end index");
            } else {
                message = MessageTemplates.format("end index (%s) must not be less than start index (%s)", end, start);
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Returns the message rather than throwing, except for a negative size.
     */
    public static String badPositionIndex(int index, int size, String message) {
        if (index < 0) {
            return MessageTemplates.format("%s (%s) must not be negative", message, index);
        } else if (size < 0) {
            throw new IllegalArgumentException(StringBuilders.appendTo(size, "negative size: ", new StringBuilder(15 + String.valueOf(size).length())));
        } else {
            return MessageTemplates.format("%s (%s) must not be greater than size (%s)", message, index, size);
        }
    }

    public abstract DecodedData decodeBuffer(ComposableBlockFactory composableBlockFactory, ByteBuffer byteBuffer);

    // Only buffers backed by a whole array, read from the start, are accepted.
    public DecodedData decode(ComposableBlockFactory inputBuffer) {
        ByteBuffer buffer = inputBuffer.buffer;
        // Fails with NullPointerException on a null buffer before any other check runs.
        buffer.getClass();
        Preconditions.check(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        return decodeBuffer(inputBuffer, buffer);
    }
}
