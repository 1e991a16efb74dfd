package br.com.dormerix.zonaazul.model

/**
 * One row of a secondary menu: its id (a menu resource id that the click handlers switch on), an
 * icon, and a title given as a string resource or as text.
 */
data class SubMenu @JvmOverloads constructor(
    val id: Int,
    val icon: Int? = null,
    val titleRes: Int? = null,
    val subtitleRes: Int? = null,
    val title: String? = null,
    val image: String? = null,
    val subtitle: String? = null,
    val showArrow: Boolean? = null,
    val count: Int? = null,
)
