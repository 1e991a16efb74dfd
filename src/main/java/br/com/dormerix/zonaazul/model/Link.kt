package br.com.dormerix.zonaazul.model

/**
 * A link in server or remote-config content (read with Gson): the url it opens, or, with no url,
 * the in-app action to navigate to.
 */
data class Link(
    val url: String? = null,
    val action: String? = null,
)
