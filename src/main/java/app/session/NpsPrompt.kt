package app.session

/**
 * Process-wide state of the NPS survey: set when a survey starts, cleared an hour later by
 * SyncCallback kind 2, so at most one survey runs per hour in a process.
 */
object NpsPrompt {
    @JvmField
    var hasStarted: Boolean = false
}
