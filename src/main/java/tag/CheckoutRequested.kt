package tag

/** The tag request form was completed: the screen opens the checkout. */
object CheckoutRequested
