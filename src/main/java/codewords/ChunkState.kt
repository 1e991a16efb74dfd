package codewords

/**
 * The state of encoding one message into Data Matrix codewords: the read position, the codewords
 * written so far, the symbol size that holds them and the mode to switch to next.
 */
class ChunkState(val message: String) {
    val codewords = StringBuilder()
    var pos = 0
    var trailingSkip = 0
    var nextMode = -1
    var capacityInfo: SymbolSize? = null

    /** A square symbol size by the data codewords it holds. */
    class SymbolSize(val capacity: Int)

    fun hasMoreChars(): Boolean = pos < message.length - trailingSkip

    fun currentChar(): Int = message[pos].code

    /** Picks the smallest symbol that holds [count] data codewords, unless the current one does. */
    fun updateCapacity(count: Int) {
        val current = capacityInfo
        if (current != null && count <= current.capacity) return
        val capacity = CAPACITIES.firstOrNull { it >= count }
            ?: throw IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: $count")
        capacityInfo = SymbolSize(capacity)
    }

    companion object {
        // Data codewords of the square ECC 200 symbols, 10x10 to 144x144 (ISO/IEC 16022).
        private val CAPACITIES = intArrayOf(3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204,
            280, 368, 456, 576, 696, 816, 1050, 1304, 1558)
    }
}
