package br.com.dormerix.zonaazul.model.parking.monthly

/** A bottom sheet's texts from the server (billing refused, vehicle change not allowed). */
data class BottomSheetInfo(
    val title: String? = null,
    val text: String? = null,
    val closeText: String? = null,
)
