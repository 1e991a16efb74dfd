package chunks

import codewords.ChunkState

/** Encodes the characters of a [ChunkState] in one mode and appends them to its codewords. */
interface ChunkParser {
    fun readChunks(state: ChunkState)
}
