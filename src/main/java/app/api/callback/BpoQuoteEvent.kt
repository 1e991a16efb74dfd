package app.api.callback

/**
 * Asks for the insurance quote by a broker (POST insurance/quote/request-bpo): the plate (first)
 * and the experiment id (second). Answered through ResponseCallback kind 19.
 */
class BpoQuoteEvent(val first: String?, val second: String?)
