package br.com.dormerix.zonaazul.model

/** The bank credit note (CCB) terms the terms screen shows before the user accepts them. */
data class CCBTerms(
    val title: String? = null,
    val text: String? = null,
)
