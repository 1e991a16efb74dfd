package common

/** The identity document the tag release upload is for: its kind and number. */
data class LegalDocument(
    val type: String? = null,
    val number: String? = null,
)
