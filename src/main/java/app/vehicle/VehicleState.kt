package app.vehicle

import br.com.dormerix.zonaazul.model.Vehicle

/**
 * A vehicle form's state as its screens draw it: the vehicle shown and the form as typed (the
 * owner's document, whose length picks the CPF or CNPJ mask).
 */
data class VehicleState(
    val vehicle: Vehicle? = null,
    val form: VehicleOwnerForm = VehicleOwnerForm(),
)

/** The vehicle form as typed: the owner's document (CPF or CNPJ). */
data class VehicleOwnerForm(val document: String = "")
