package listeners

/** Told when a selector sheet resets and its screen is the one shown again (screen tracking). */
fun interface ScreenListener {
    fun onReset()
}
