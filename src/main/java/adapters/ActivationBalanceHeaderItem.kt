package adapters

/**
 * A header or footer row of an [ActivationBalanceAdapter]: the data bound into its layout under
 * variableId, its kind (0, 1 or 2, as the screens pass it), and the ids of the views inside it
 * whose clicks reach the adapter's footer listener (none: the whole row).
 */
open class ActivationBalanceHeaderItem(
    @JvmField var data: Any?,
    @JvmField val type: Int,
    @JvmField val layoutId: Int,
    @JvmField val variableId: Int,
    vararg viewIds: Int
) {
    @JvmField val viewIds: IntArray = viewIds

    /** The countdown (an app.dispatch.TaggedHolder) that a combo selector starts for this row. */
    @JvmField var timer: Any? = null
}
