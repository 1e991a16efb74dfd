package db

/**
 * The toll-tag order form: who receives the tag, where it is delivered, the plates, the recharge
 * the billing configuration chosen at checkout and, when a tag is replaced, why.
 */
data class AddressData(
    val origin: String,
    val name: String,
    val phone: String,
    val zipCode: String,
    val street: String,
    val number: String,
    val complement: String,
    val district: String,
    val city: String,
    val state: String,
    val instructions: String,
    val flag: String,
    val plates: List<String>,
    val rechargeValue: Float,
    val billingConfigurationId: Long,
    val tagCode: String,
    val paymentId: Long = 0L,
    val replaceReason: String = "",
)
