package ga

/** The answer to a TagOrderRequest (request): the order's delivery data were taken. */
class TagOrderSuccessEvent(@JvmField val request: Any?)
