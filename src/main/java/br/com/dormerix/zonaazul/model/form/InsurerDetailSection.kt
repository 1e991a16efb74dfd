package br.com.dormerix.zonaazul.model.form

/**
 * A detail section of the insurance checkout's processing answer (InsurerProcessing.sections): its
 * title, its type and the url its action opens.
 */
data class InsurerDetailSection(
    val title: String? = null,
    val type: String? = null,
    val url: String? = null,
)
