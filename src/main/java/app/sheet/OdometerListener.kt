package app.sheet

/**
 * Told by OdometerBannerSheet when it closes after its button was pressed (the fueling receipt then
 * closes too).
 */
fun interface OdometerListener {
    fun onClosed()
}
