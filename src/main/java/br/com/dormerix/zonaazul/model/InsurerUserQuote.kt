package br.com.dormerix.zonaazul.model

/** The quote the user asked for a vehicle (insurer/userQuote/{plate}), as InsurerQuoteBody sends it. */
data class InsurerUserQuote(
    val registrationPlate: String? = null,
    val status: String? = null,
) {
    /** What the insurer landing shows of a requested quote (its texts, from the vehicle's insurer). */
    var title: String? = null
    var description: String? = null
    var subDescription: String? = null

    constructor(title: String?, description: String?, subDescription: String?) : this() {
        this.title = title
        this.description = description
        this.subDescription = subDescription
    }
}
