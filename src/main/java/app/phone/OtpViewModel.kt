package app.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.otp.OtpRepository
import br.com.dormerix.zonaazul.utils.DialogUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import otp.OtpRequestNavigation

/**
 * The phone-code request screen (OTPRequestCodeNewActivity): the phone form, typed or given by the
 * screen, and the request of the code, after which the screen goes on to the code validation.
 */
class OtpViewModel(val repository: OtpRepository) : ViewModel() {

    val mutableUiState = MutableStateFlow(OtpUiState())
    val uiState: StateFlow<OtpUiState> = mutableUiState.asStateFlow()

    private val _navigation = MutableSharedFlow<OtpRequestNavigation>()
    val navigation: SharedFlow<OtpRequestNavigation> = _navigation.asSharedFlow()

    /** A typed number replaces the shown one and its mask. */
    fun onPhoneNumberChanged(phoneNumber: String) {
        mutableUiState.update {
            val form = it.form.copy(phoneNumber = phoneNumber, maskedPhoneNumber = null)
            it.copy(form = form, isContinueEnabled = isFormValid(form))
        }
    }

    /** Requests the code; the validation screen opens once it was sent, else the screen stays. */
    fun onContinueClick() {
        val form = uiState.value.form
        if (!isFormValid(form)) return
        mutableUiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val otpAuth = repository.requestCode(form.phoneNumber)
            mutableUiState.update { it.copy(isLoading = false) }
            _navigation.emit(
                if (otpAuth != null) OtpRequestNavigation.GoToOTPValidationNew(form.phoneNumber, otpAuth)
                else OtpRequestNavigation.KeepCurrentScreen
            )
        }
    }

    companion object {
        /** A number given masked by the server is valid as is; a typed one must be a phone number. */
        @JvmStatic
        fun isFormValid(form: OtpFormState): Boolean =
            !form.maskedPhoneNumber.isNullOrEmpty() || DialogUtils.isValidPhone(form.phoneNumber)
    }
}
