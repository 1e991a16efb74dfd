package br.com.dormerix.zonaazul.model

/**
 * One quote row of the insurance dashboard: clicking it hands its id to the quote callback
 * (ClickAction kind 6).
 */
data class InsurerDashboardQuote(
    val id: String? = null,
)
