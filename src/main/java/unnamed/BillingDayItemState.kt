package unnamed

/** Told the best billing day that BestBillingDayLoader found (-1 when there is none). */
fun interface BillingDayItemState {
    fun onBillingDay(day: Int)
}
