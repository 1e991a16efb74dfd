package app.internal

/**
 * Sentinels that the flow operators keep in a value slot, compared by identity: [Null] stands for
 * a real null value (a plain null means nothing is pending), [Done] for an upstream that finished.
 */
object Markers {
    @JvmField
    val Null = Any()

    @JvmField
    val Done = Any()
}
