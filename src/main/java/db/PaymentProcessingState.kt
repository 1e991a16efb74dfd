package db

import core.ScreenState

/**
 * The tag checkout/replace screens' content state: the order is open for payment, so the
 * checkout list and footer (or the replace reasons) are shown.
 */
object PaymentProcessingState : ScreenState
