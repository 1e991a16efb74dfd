package br.com.dormerix.zonaazul.model.promotion

import br.com.dormerix.zonaazul.model.Link

/**
 * The promotion bottom sheet that remote config describes (read with Gson): its link opens the
 * promotion's page.
 */
data class BottomSheet(
    val link: Link? = null,
)
