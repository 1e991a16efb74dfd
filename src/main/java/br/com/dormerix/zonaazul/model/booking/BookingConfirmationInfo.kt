package br.com.dormerix.zonaazul.model.booking

/**
 * The texts of a booking information sheet (BottomSheetInformation): its title, text and button
 * title. The availability answer's onLoadInfo arrives as one (the sheet opens at once); the checkout
 * builds one from its non-cancelable and service-fee infos. The callers pass null as the fourth
 * value (a second button's title), so the sheet then shows one button only.
 */
data class BookingConfirmationInfo(
    val title: String? = null,
    val text: String? = null,
    val buttonTitle: String? = null,
    val secondaryButtonTitle: String? = null,
)
