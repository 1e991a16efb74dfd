package br.com.dormerix.zonaazul.model

/**
 * A bank for the insurance's direct debit (GET insurance/checkout/pre-checkout/direct-debit/banks):
 * its name. Returned by the bank search as "SEARCH_EXTRA", parceled as its JSON.
 */
data class PreferredBank(
    val name: String? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<PreferredBank>()
    }
}
