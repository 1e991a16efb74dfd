package screens

/**
 * The taxes screen's next look at the server, 2.5 s after a reply. Kind 1: the checkout was still
 * being computed (its fees), so it is asked for again. Kind 3: an order was just placed. Kinds 0
 * (a fetched order) and 2 (a checkout with an order): the order's status says what comes next.
 */
class DelayedRefresh(private val activity: BaseTaxesActivity, private val kind: Int) : Runnable {

    override fun run() {
        if (activity.isFinishing) return
        if (kind == 1) {
            activity.pendingAction = "PRE_CHECKOUT"
            activity.dispatchRequest(false)
        } else {
            activity.checkOrderStatus(kind == 3)
        }
    }
}
