package ga

/** The status of a tag credit order (its id): TaxDebitStatusEvent or TaxDebitOrderError. */
class FetchOrderRequest(@JvmField val id: Long?)
