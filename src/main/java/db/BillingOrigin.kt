package db

/**
 * Where a toll-tag checkout starts: a tag request, the toll planner or a regular recharge. [value]
 * goes into the checkout body and the screens' "ORIGIN" extra; [key] is the same text.
 */
enum class BillingOrigin(val value: String) {
    TAG_REQUEST("TAG_REQUEST"),
    TOLL("TOLL"),
    REGULAR("REGULAR");

    val key: String
        get() = value
}
