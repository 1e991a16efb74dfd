package app.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.password.PasswordRepository
import br.com.dormerix.zonaazul.utils.DialogUtils
import db.ContentScreen
import db.LoadingState
import forgotpassword.ForgotPasswordDialogData
import forgotpassword.ForgotPasswordDialogType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The forgot-password screen (ForgotPasswordNewActivity): the document and e-mail form, the
 * confirmation asked before the recovery e-mail is sent, the send itself, and the success message
 * or the problem report that follows. The dialog flow holds the dialog shown (null: none).
 */
class ContactSender(val writer: PasswordRepository?) : ViewModel() {

    private val _state = MutableStateFlow(ViewState(FormState("", ""), ContentScreen, false, true, false, null, null))
    val state: StateFlow<ViewState> = _state.asStateFlow()

    /** The state itself, for the form's compare-and-set updates. */
    val stateFlow: MutableStateFlow<ViewState> get() = _state

    private val _dialog = MutableStateFlow<ForgotPasswordDialogData?>(null)
    val dialog: StateFlow<ForgotPasswordDialogData?> = _dialog.asStateFlow()

    /** The screen's extras prefill the form; an e-mail given by the caller can't be edited. */
    fun init(document: String?, email: String?) {
        updateForm(FormState(document ?: "", email ?: ""))
        _state.update { it.copy(isEmailEnabled = email.isNullOrEmpty()) }
    }

    fun updateForm(form: FormState) {
        _state.update { it.copy(form = form, isSubmitEnabled = validate(form)) }
    }

    /** Asks the user to confirm the address the e-mail goes to. */
    fun submit() {
        val form = state.value.form
        if (!validate(form)) return
        _dialog.value = ForgotPasswordDialogData(
            ForgotPasswordDialogType.CONFIRMATION,
            "Confirmar envio",
            "Deseja enviar o e-mail de recuperação de senha para <b>${form.email}</b>?",
            null,
        )
    }

    /** The dialog's button: a confirmation sends the e-mail; a problem report only closes. */
    fun onDialogAction(data: ForgotPasswordDialogData) {
        _dialog.value = null
        if (data.type == ForgotPasswordDialogType.CONFIRMATION) {
            send(state.value.form.document, state.value.form.email)
        }
    }

    /**
     * Sends the recovery e-mail. Success shows the server's message; an account not found (404)
     * opens the problem report with the server's answer; other failures leave the form as it was.
     */
    fun send(document: String, email: String) {
        _state.update { it.copy(state = LoadingState) }
        viewModelScope.launch {
            val response = writer?.sendRecovery(document, email)
            _state.update { it.copy(state = ContentScreen) }
            if (response != null && response.isSuccessful) {
                val message = response.body()
                _state.update { it.copy(showSuccessMessage = true, successTitle = message?.title, successMessage = message?.body) }
            } else if (response?.code() == 404) {
                _dialog.value = ForgotPasswordDialogData(
                    ForgotPasswordDialogType.REPORT_PROBLEM,
                    "Problema encontrado",
                    "Não conseguimos encontrar o seu cadastro. Por favor, entre em contato com o suporte.",
                    response.errorBody()?.string(),
                )
            }
        }
    }

    companion object {
        /** A CPF or CNPJ and a valid e-mail. */
        @JvmStatic
        fun validate(form: FormState): Boolean =
            (DialogUtils.isValidCpf(form.document) || DialogUtils.isValidCnpj(form.document)) &&
                DialogUtils.isValidEmail(form.email)

        @JvmStatic
        fun canSubmit(form: FormState): Boolean = validate(form)
    }
}
