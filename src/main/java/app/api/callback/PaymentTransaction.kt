/*
 * Immutable holder for a transaction id, nullable reference and status.
 */
package app.api.callback

class PaymentTransaction(val transactionId: Long, val reference: String?, val transStatus: String)
