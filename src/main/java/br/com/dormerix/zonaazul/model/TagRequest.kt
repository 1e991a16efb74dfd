package br.com.dormerix.zonaazul.model

/** The taxi flow's tag request (Gson body part): where to deliver (zip code) and how many tags. */
data class TagRequest(
    val zipCode: String? = null,
    val quantity: Int? = null,
)
