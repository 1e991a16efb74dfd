package br.com.dormerix.zonaazul.model

/**
 * One page of the magazine feed (GET the magazine search): its articles, as the feed reads them
 * (each a JSON object; "slug_url" opens it), and the categories the home screen offers.
 */
data class Magazine(
    val results: List<Any?>? = null,
    val categories: List<Any?>? = null,
)
