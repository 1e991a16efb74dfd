package push

/** The vibration of the app's notification channels (off/on times in ms, from silence). */
object VibrationPattern {
    @JvmField
    val pattern: LongArray = longArrayOf(0, 300, 200, 300)
}
