/*
 * Keeps the state for reading EBML elements: an 8-byte scratch buffer, pending elements, depth,
 * position, parse state and a varint reader. It also reads fixed-length unsigned integers from the
 * input.
 */
package media.matroska;

import app.ui.callbacks2.ExtractorInput;

import java.util.ArrayDeque;

import listeners.InputListenerLambda;

public final class EbmlReader {
    public InputListenerLambda output;
    public final byte[] buffer;
    public int parseState;
    public final ArrayDeque pendingElements;
    public int depth;
    public long position;
    public final VarIntReader varIntReader;

    public EbmlReader() {
        this.buffer = new byte[8];
        this.pendingElements = new ArrayDeque<>();
        this.varIntReader = new VarIntReader();
    }

    /** Reads {@code length} bytes as a big-endian unsigned integer. */
    public final long readUnsignedInteger(ExtractorInput extractorInput, int length) {
        // Fills the shared 8-byte buffer and overwrites its earlier contents, so length can be at
        // most 8.
        extractorInput.readFully(this.buffer, 0, length);
        long value = 0;
        for (int i = 0; i < length; i++) {
            // Bytes 0x01 0x02 give (1 << 8) | 2 = 258; the & 255 stops bytes above 0x7F from
            // sign-extending, and with length 8 a leading 1 bit makes the long negative.
            value = (value << 8) | (this.buffer[i] & 255);
        }
        return value;
    }
}
