package app.util

/** Helpers of the Data Matrix encoder's modes. */
object ChunkReader {
    private const val ASCII = 0
    private const val EDIFACT = 4

    @JvmStatic
    fun reportIllegalCharacter(c: Char) {
        throw IllegalArgumentException(String.format("Illegal character: %c (0x%04X)", c, c.code))
    }

    /**
     * The mode to go on in from [pos]: Edifact while the next character is one that Edifact
     * encodes (32..94), ASCII otherwise and at the end of the message.
     */
    @JvmStatic
    fun lookAhead(data: CharSequence, pos: Int, currentMode: Int): Int {
        if (pos >= data.length) return ASCII
        if (currentMode == EDIFACT && data[pos].code in 32..94) return EDIFACT
        return ASCII
    }
}
