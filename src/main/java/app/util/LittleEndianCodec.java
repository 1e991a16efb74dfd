/*
 * Stores and loads 32-bit ints as four bytes, least significant first. 0x01020304 is written as 04
 * 03 02 01.
 */
package app.util;

public abstract class LittleEndianCodec {
  public static void writeIntLittleEndian(byte[] buffer, int value, int offset) {
    buffer[offset] = (byte) value;
    buffer[offset + 1] = (byte) (value >>> 8);
    buffer[offset + 2] = (byte) (value >>> 16);
    // offset+3 must lie inside the buffer. Otherwise earlier bytes may already be written when the
    // exception is thrown.
    buffer[offset + 3] = (byte) (value >>> 24);
  }

  public static int readIntLittleEndian(byte[] buffer, int offset) {
    // Masking each byte with 0xFF stops sign extension from filling the higher bits.
    return (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8) | ((buffer[offset + 2] & 0xFF) << 16) | ((buffer[offset + 3] & 0xFF) << 24);
  }
}
