package br.com.dormerix.zonaazul.model

/**
 * A link in magazine content (read with Gson): where it leads, as a [Type] value and the slug of
 * the article, category or tag (or the url of an external page).
 */
data class MagazineLink(val link: Destination? = null) {

    data class Destination(val type: String? = null, val slug: String? = null)

    /** The link types; magazine links carry them upper-case, as [value]. */
    enum class Type(val value: String) {
        ARTICLE("ARTICLE"),
        CATEGORY("CATEGORY"),
        TAG("TAG"),
        EXTERNAL("EXTERNAL"),
    }
}
