package br.com.dormerix.zonaazul.model

/** The pre-booking part of a receipt: the booked period (date or date-time calendar) and plate. */
class PrebookingReceipt(
    val title: String? = null,
    val calendarType: String? = null,
    val initialDateTime: String? = null,
    val finishDateTime: String? = null,
    val registrationPlate: String? = null
)
