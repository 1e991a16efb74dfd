package app.sheet

/** The screen's callback that PromotionBottomSheet keeps: the sheet hands it the promotion's link url. */
interface PromotionEventListener {
    fun onEvent(url: String)
}
