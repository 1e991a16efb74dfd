package address

/**
 * What the monthly parking address step's form holds (the zip code lookup fills it, the user
 * edits it); continuing builds the purchase's Address from it and hands the municipal tax number
 * on beside it.
 */
data class AddressFormState(
    val zipCode: String? = null,
    val street: String? = null,
    val number: String? = null,
    val complement: String? = null,
    val district: String? = null,
    val city: String? = null,
    val stateCode: String? = null,
    val municipalTaxNumber: String? = null,
)
