package db

/**
 * How a toll-tag checkout is billed (the purchase request's paymentType): a tag requested through
 * the tag request flow, or a manual recharge of a tag the user already has. [value] is sent.
 */
enum class TagPaymentType(val value: String) {
    TAG_REQUEST("TAG_REQUEST"),
    TAG_MANUAL("TAG_MANUAL"),
}
