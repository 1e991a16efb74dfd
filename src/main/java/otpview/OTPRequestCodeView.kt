package otpview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import br.com.jalravo.R

/**
 * The phone number that the SMS code goes to. An editable field hands each edit to [onClickAction];
 * a number that can't be edited shows its masked form.
 */
@Composable
fun OTPRequestCodeView(
    phoneNumber: String,
    maskedPhoneNumber: String?,
    isPhoneNumberFieldEnabled: Boolean,
    isLoading: Boolean,
    onClickAction: (String) -> Unit,
) {
    OutlinedTextField(
        value = if (isPhoneNumberFieldEnabled) phoneNumber else maskedPhoneNumber ?: phoneNumber,
        onValueChange = onClickAction,
        modifier = Modifier.fillMaxWidth(),
        enabled = isPhoneNumberFieldEnabled && !isLoading,
        label = { Text(stringResource(R.string.login_hint_telephone)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        singleLine = true,
    )
}
