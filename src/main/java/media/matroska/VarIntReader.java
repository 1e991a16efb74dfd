/*
 * Reads EBML variable-length integers, where the highest set bit of the first byte gives the total
 * length, from 1 to 8 bytes. readVarInt records in state that the first byte and length are
 * already known; if reading the remaining bytes fails, state stays 1 and the next call skips the
 * first byte. decodeVarInt turns the buffered bytes into a value and can clear the length marker
 * bit.
 */
package media.matroska;

import app.ui.callbacks2.ExtractorInput;

public final class VarIntReader {
    /**
     * VARINT_MASKS[n - 1] is the marker bit of an n-byte varint: 128 for one byte, down to 1 for
     * eight.
     */
    public static final long[] VARINT_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    public int length;
    public int state;
    public final byte[] scratch = new byte[8];

    public static long decodeVarInt(int length, boolean removeLengthMask, byte[] bytes) {
        // For bytes 0x42 0x86 with length 2 and removeLengthMask, 0x42 & ~0x40 leaves 0x02, then
        // (2 << 8) | 0x86 gives 646.
        long value = bytes[0] & 255;
        if (removeLengthMask) {
            value &= ~VARINT_MASKS[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (bytes[i] & 255);
        }
        return value;
    }

    /** Returns -1 at the end of input and -2 if the varint is longer than {@code maximumAllowedLength}. */
    public final long readVarInt(ExtractorInput extractorInput, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) {
        int parsedLength;
        int currentState = this.state;
        byte[] bytes = this.scratch;
        int i = 0;
        if (currentState == 0) {
            // When this returns -1 the state is still 0, so the next call starts a new varint.
            if (!extractorInput.tryReadFully(bytes, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            int firstByte = bytes[0] & 255;
            // Scans from the highest bit down: first byte 0x1A has its first set bit under mask
            // 16, at i = 3, so the length is 4.
            while (true) {
                if (i >= 8) {
                    parsedLength = -1;
                    break;
                }
                if ((VARINT_MASKS[i] & firstByte) != 0) {
                    parsedLength = i + 1;
                    break;
                }
                i++;
            }
            this.length = parsedLength;
            if (parsedLength == -1) {
                // A zero first byte has no marker bit and throws here, with state left at 0.
                throw new IllegalStateException("No valid varint length mask found");
            }
            this.state = 1;
        }
        int currentLength = this.length;
        // A varint that is too long resets state to 0 without reading its remaining bytes, which
        // stay in the input.
        if (currentLength > maximumAllowedLength) {
            this.state = 0;
            return -2L;
        }
        if (currentLength != 1) {
            // The rest of the varint goes into scratch after the first byte, which stays at index
            // 0 for decodeVarInt.
            extractorInput.readFully(bytes, 1, currentLength - 1);
        }
        this.state = 0;
        return decodeVarInt(this.length, removeLengthMask, bytes);
    }
}
