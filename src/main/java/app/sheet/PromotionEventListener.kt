package app.sheet

/** The screen's callback that PromotionBottomSheet keeps: the sheet hands it the promotion's link url. */
interface PromotionEventListener {
    fun onEvent(url: String)

    /** Told, once the sheet has closed (DispatchRunnable kind 5), whether Google Pay was chosen; ProductListActivity's handler acts only on the link. */
    fun onToggle(checked: Boolean) {}
}
