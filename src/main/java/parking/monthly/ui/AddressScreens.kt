/*
 * Draws the monthly parking billing address form in Compose. Each text field shows a value from
 * AddressFormState and sends its edits back to MonthlyAddressViewModel, and the caller passes in
 * the new state for the next draw. The UF row and the continue button only run callbacks, so the
 * UF picker and the next step are left to the caller.
 */
package parking.monthly.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import address.AddressFormState
import br.com.jalravo.R
import androidx.compose.ui.res.stringResource

/** The monthly parking billing address step. */
object AddressScreens {

    /**
     * The address form: zip code (looked up once complete), street, number, complement, district,
     * city and the UF, which opens the UF picker (onUfClick); continue goes on with the form
     * (onContinue) once zip code, street, number, city and UF are filled.
     */
    @Composable
    fun EnterAddressScreen(
        modifier: Modifier,
        viewModel: MonthlyAddressViewModel,
        state: AddressFormState,
        onContinue: () -> Unit,
        onUfClick: () -> Unit,
    ) {
        // The column scrolls, so every field and the button can be reached on a short screen.
        Column(modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
            // Zip code and number get a numeric keyboard, and the other fields use the default
            // text keyboard.
            AddressField(R.string.parking_monthly_address_zip, state.zipCode, StringFieldSetter(viewModel, 0), KeyboardType.Number)
            AddressField(R.string.parking_monthly_address_street, state.street, StringFieldSetter(viewModel, 3))
            AddressField(R.string.parking_monthly_address_number, state.number, StringFieldSetter(viewModel, 2), KeyboardType.Number)
            AddressField(R.string.parking_monthly_address_complement, state.complement, StringFieldSetter(viewModel, 6))
            // District calls updateAddress with district alone. Its other parameters default to
            // the form's current values, so those fields stay as they are.
            AddressField(R.string.parking_monthly_address_district, state.district, { viewModel.updateAddress(district = it) })
            AddressField(R.string.parking_monthly_address_city, state.city, StringFieldSetter(viewModel, 4))
            // A null stateCode shows the UF label in its place. The row cannot be typed into, and
            // a tap only runs onUfClick.
            Text(
                state.stateCode ?: stringResource(R.string.parking_monthly_address_uf),
                Modifier.fillMaxWidth().clickable(onClick = onUfClick).padding(vertical = 16.dp),
            )
            // isNullOrBlank treats a field of only spaces as missing, so a number of "  " keeps
            // the button disabled. Complement and district may stay empty.
            Button(
                onClick = onContinue,
                enabled = listOf(state.zipCode, state.street, state.number, state.city, state.stateCode).none { it.isNullOrBlank() },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            ) {
                Text(stringResource(R.string.parking_monthly_address_continue))
            }
        }
    }

    /**
     * Builds one single-line outlined field. A null value is drawn as an empty string.
     */
    @Composable
    private fun AddressField(label: Int, value: String?, onValueChange: (String) -> Unit, keyboardType: KeyboardType = KeyboardType.Text) {
        OutlinedTextField(
            value = value.orEmpty(),
            onValueChange = onValueChange,
            label = { Text(stringResource(label)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        )
    }
}
