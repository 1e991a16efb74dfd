package br.com.dormerix.zonaazul.model.parking.monthly

/** A bottom sheet's texts from the server (billing refused, vehicle change not allowed). */
data class BottomSheetInfo(
    val title: String? = null,
    val text: String? = null,
    val closeText: String? = null,
) {
    /** The sheet's text and its button label under the names the screens read. */
    val subtitle: String? get() = text
    val callToAction: String? get() = closeText
}
