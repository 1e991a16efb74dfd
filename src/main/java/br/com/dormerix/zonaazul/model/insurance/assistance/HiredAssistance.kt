package br.com.dormerix.zonaazul.model.insurance.assistance

/**
 * The assistance the vehicle has hired (GET hired assistance by plate): its title, the services
 * sheet, the contact categories under their title, and the action button.
 */
data class HiredAssistance(
    val title: String? = null,
    val services: HiredAssistanceServices? = null,
    val categoriesTitle: String? = null,
    val categories: List<HiredAssistanceCategory>? = null,
    val actionButton: HiredAssistanceButton? = null,
)
