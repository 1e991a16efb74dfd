package app.click

/**
 * The merged click lambdas that capture nothing (DismissClickListener kinds 0 and 4 to 6): the
 * screens pass no state to them, so a click has nothing to act on.
 */
object ClickActions {
    @JvmStatic
    fun perform() {
    }
}
