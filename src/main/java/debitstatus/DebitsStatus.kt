package debitstatus

/**
 * What the vehicle debits status screen shows instead of a checkout: the product ("IPVA"), the
 * HTTP code of the debits answer (200 when the vehicle has no debits, 0 without a response),
 * the title and message, the label of the sheet's action (417: trusted device) and the error
 * body's details.
 */
data class DebitsStatus(
    val type: String?,
    val code: Int,
    val title: String?,
    val message: String?,
    val actionLabel: String? = null,
    val details: Map<*, *>? = null,
)
