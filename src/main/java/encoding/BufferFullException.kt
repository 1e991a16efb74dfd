package encoding

import java.io.IOException

/** ProtoWriter's byte buffer had no room left: where the write stood and where the buffer ends. */
class BufferFullException(val position: Int, val limit: Int) :
    IOException("Buffer full: position $position, limit $limit")
