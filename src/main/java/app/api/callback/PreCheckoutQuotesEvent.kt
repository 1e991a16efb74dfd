package app.api.callback

/**
 * The quotes of one payment way of the insurance pre-checkout
 * (GET insurance/checkout/pre-checkout/{type}): the type (first), the plate (second) and the
 * pre-checkout's id (third). Answered by CoverageListLoaded or CoverageListFailed.
 */
class PreCheckoutQuotesEvent(val first: String?, val second: String?, val third: Int?)
