package subtitles

/** Receives log messages by level. */
interface EventListener2 {
    fun logVerbose(message: String?)
    fun logWarning(message: String?)
    fun logError(message: String?)
}
