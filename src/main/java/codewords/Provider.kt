package codewords

/** Shortens a stack trace before it is kept. */
interface Provider {
    fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
