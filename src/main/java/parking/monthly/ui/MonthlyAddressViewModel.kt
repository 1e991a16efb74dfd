package parking.monthly.ui

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import address.AddressFormState
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import regions.StateList

/**
 * The monthly parking billing address form (ParkingMonthlyEnterAddressActivity, which knows it as
 * AddressUiState): the fields as typed or filled from the billing data, the zip code lookup and the
 * UF picker. [onUfSelected] is what a complete zip code goes to (the screen posts its CepQuery).
 */
class MonthlyAddressViewModel : ViewModel() {
    private val form = MutableStateFlow(AddressFormState())
    val formState: StateFlow<AddressFormState> = form.asStateFlow()

    /** The UFs the picker offers. */
    val ufList = mutableStateOf<List<String>>(emptyList())

    var onUfSelected: ((Any?) -> Unit)? = null

    /** The zip code field: kept as typed; once it has its 8 digits it is looked up. */
    fun onValueChange(value: String) {
        update(postalCode = value)
        val digits = value.filter { it.isDigit() }
        if (digits.length == 8) onUfSelected?.invoke(digits)
    }

    fun setZipcode(zipCode: String?) = update(postalCode = zipCode)

    /** One or more fields typed in the form; the others keep their values. */
    fun update(
        postalCode: String? = form.value.zipCode,
        number: Long? = form.value.number?.toLongOrNull(),
        address: String? = form.value.street,
        city: String? = form.value.city,
        state: String? = form.value.stateCode,
        complement: String? = form.value.complement,
    ) {
        form.value = form.value.copy(
            zipCode = postalCode,
            number = if (number == form.value.number?.toLongOrNull()) form.value.number else number?.toString(),
            street = address, city = city,
            stateCode = state, complement = complement,
        )
    }

    /** The address found for the zip code (or passed in): the fields it has replace the form's. */
    fun updateAddress(
        complement: String? = form.value.complement,
        number: String? = form.value.number,
        address: String? = form.value.street,
        district: String? = form.value.district,
        city: String? = form.value.city,
        state: String? = form.value.stateCode,
    ) {
        form.value = form.value.copy(
            complement = complement, number = number, street = address, district = district,
            city = city, stateCode = state,
        )
    }

    /** The address the billing check answered with, when it has one. */
    fun updateAddress2(billingOk: BillingAlreadyOk) {
        val address = billingOk.address ?: return
        setZipcode(address.zipcode)
        updateAddress(address.complement, address.number, address.address, address.district, address.city, address.state)
    }

    /** The municipal tax number the screen was given, handed on to the checkout. */
    fun setMunicipalTaxNumber(number: String?) {
        form.value = form.value.copy(municipalTaxNumber = number)
    }

    /** The UF picker's choices. */
    fun getUfList(context: Context) {
        ufList.value = StateList.ufs
    }
}
