package vehicleform

/** The sheets the vehicle register form opens over itself; label names it in the log. */
enum class BottomSheetType(val label: String) {
    INFORMATION("information"),
    TYPE("type"),
    YEAR("year"),
}

/** A field of the vehicle register form that VehicleRegisterViewModel.updateField writes. */
sealed interface FormField

object PlateField : FormField

object YearField : FormField
