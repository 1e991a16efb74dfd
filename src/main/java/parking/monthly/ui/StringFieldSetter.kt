package parking.monthly.ui

import parking.monthly.ui.MonthlyAddressViewModel as AddressUiState

/**
 * Kinds outside 0..5, negatives included, all write the complement.
 */
class StringFieldSetter(
    private val target: AddressUiState,
    private val kind: Int,
) : (String) -> Unit {

    override fun invoke(value: String) {
        when (kind) {
            0 -> target.onValueChange(value)
            1 -> target.update(postalCode = value)
            // Non-digit or out-of-range text is rejected: the field keeps its number.
            2 -> {
                if (value.isNotEmpty() && value.toLongOrNull() == null) return
                // An empty field clears the number instead of parsing it
                target.update(number = if (value.isNotEmpty()) value.toLong() else null)
            }
            3 -> target.update(address = value)
            4 -> target.update(city = value)
            5 -> target.update(state = value)
            else -> target.update(complement = value)
        }
    }
}
