package tag

/** The tag checkout must be sent again (without the previous payment and tag request). */
object RetryCheckout
