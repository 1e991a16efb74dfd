package app.sheet

/**
 * The screen's callback object that DisputeTagSheet keeps: told when the dispute is confirmed (the sheet's slide).
 */
interface DisputeTagListener {
    fun onDisputeConfirmed()
}
