/*
 * Holds a multi-step account form's contact fields and current step in one StateFlow, and works
 * out after each change whether submit is allowed. Field edits go through updateField, step
 * changes through goToNextScreen or navigateTo, and populateFromUser fills fields from a User.
 * Each of these reruns isStepValid for the step that is current after the change. The map getters
 * read the latest snapshot as strings and prefix the phone with +55, the same prefix
 * populateFromUser strips. enableSubmit forces submit on until the next call that recomputes it.
 */
package app.phone

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.PasswordRules
import br.com.dormerix.zonaazul.utils.DialogUtils.isValidCnpj
import br.com.dormerix.zonaazul.utils.DialogUtils.isValidCpf
import br.com.dormerix.zonaazul.utils.DialogUtils.isValidDate
import br.com.dormerix.zonaazul.utils.DialogUtils.isValidEmail
import br.com.dormerix.zonaazul.utils.DialogUtils.isValidName
import br.com.dormerix.zonaazul.utils.DialogUtils.isValidPhone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class SignUpViewModel(
    state: SavedStateHandle
) : ViewModel() {

    // Estado inicial unificado
    private val _uiState = MutableStateFlow(
        AccountViewState(
            contactInfo = ContactInfo(
                name = "",
                email = "",
                document = "",
                phone = "",
                password = "",
                confirmPassword = "",
                birthdate = "",
                login = "",
                termsAccepted = "false"
            ),
            currentStep = AccountScreenStep.Login,
            isSubmitEnabled = false
        )
    )
    /**
     * A read-only view of the state; each update publishes a new AccountViewState copy to
     * collectors.
     */
    val uiState = _uiState.asStateFlow()

    // Validações específicas por etapa
    private fun isStepValid(step: AccountScreenStep, contact: ContactInfo): Boolean {
        val document = contact.document
        val password = contact.password
        val email = contact.email
        val phone = contact.phone
        val name = contact.name
        val locale = Locale.getDefault()
        // A new formatter is built on every call with the default locale, so no SimpleDateFormat
        // instance is shared between calls; only the EditInfo branch uses it.
        val fmt = SimpleDateFormat("dd/MM/yyyy", locale)

        // Used as an expression with no else branch, so the when must cover every
        // AccountScreenStep; adding a step won't compile until it gets its own rule here.
        return when (step) {
            AccountScreenStep.Login -> {
                // The login may be an email, CPF or CNPJ, and the password needs a letter, a digit
                // and at least 6 characters: "abc123" passes, while "abcdef" fails for lack of a
                // digit.
                val login = contact.login
                (isValidEmail(login) || isValidCpf(login) || isValidCnpj(login))
                        && password.passwordRules().isValid()
            }

            // All four checks must pass; the password isn't checked on this step.
            AccountScreenStep.PersonalInfo -> {
                isValidEmail(email) && (isValidCpf(document) || isValidCnpj(document)) &&
                        isValidPhone(phone) && isValidName(name)
            }

            // A password that passes the rules still fails until confirmPassword matches it
            // exactly, so typing only the first field leaves submit off.
            AccountScreenStep.Password -> {
                password.passwordRules().isValid() && password == contact.confirmPassword
            }

            // The same checks as PersonalInfo, plus termsAccepted must be exactly the string
            // "true"; "True" or "1" fails.
            AccountScreenStep.Summary -> {
                isValidEmail(email) && (isValidCpf(document) || isValidCnpj(document)) &&
                        isValidPhone(phone) && isValidName(name) && contact.termsAccepted == "true"
            }

            AccountScreenStep.EditInfo -> {
                // Phone and birthdate are optional here: empty passes, and anything else must
                // validate; document and password aren't checked.
                val birthdate = contact.birthdate
               ( isValidName(name) &&
                        isValidEmail(email)
                        && (if (phone.isEmpty()) true else isValidPhone(phone)) &&
                        (if (birthdate.isEmpty()) true else isValidDate(birthdate, fmt)))
            }
        }
    }

    // Função para popular dados do usuário
    fun populateFromUser(user: User) {
        // Validity is recomputed for the step already current, so populating never moves the form
        // to another step.
        _uiState.update { currentState ->
            val contact = currentState.contactInfo

            // Processa birthdate do formato yyyy-MM-dd para dd/MM/yyyy
            val formattedBirthdate = user.birthdate?.let {
                // The stored birthdate is read as yyyy-MM-dd and rewritten as dd/MM/yyyy, then its
                // slashes are stripped: "1990-05-31" becomes "31/05/1990" and then "31051990".
                val sdfais = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                try {
                    val date = sdfais.parse(it)
                    sdf.format(date)
                } catch (e: ParseException) {
                    // An unparseable birthdate yields null, which ends up as an empty birthdate. A
                    // lenient SimpleDateFormat (the default) rolls values such as "1990-13-01"
                    // over to "01/01/1991" instead of failing.
                    e.printStackTrace()
                    null
                }
            }

            // Null user fields become empty strings, and login prefers the document over the
            // email. Every "+55" in the phone is removed, so "+5511987654321" becomes
            // "11987654321". confirmPassword and termsAccepted keep their current values.
            val updatedContact = contact.copy(
                name = user.name ?: "",
                email = user.email ?: "",
                document =  user.document ?: "",
                login = user.document ?: user.email ?: "",
                phone = user.phoneNumber?.replace("+55", "") ?: "",
                password = user.password ?: "",
                birthdate = formattedBirthdate?.replace("/", "") ?: ""
            )

            currentState.copy(
                contactInfo = updatedContact,
                isSubmitEnabled = isStepValid(currentState.currentStep, updatedContact)

            )
        }
    }

    // Habilita botão de submit
    fun enableSubmit() {
        // Skips validation entirely; the next updateField, navigateTo, goToNextScreen or
        // populateFromUser call recomputes the flag and may turn it off again.
        _uiState.update { it.copy(isSubmitEnabled = true) }
    }

    // Obter campos do formulário de cadastro completo
    fun getFormFields(): Map<String, String> = mapOf(
        "name" to uiState.value.contactInfo.name,
        "email" to uiState.value.contactInfo.email,
        "document" to uiState.value.contactInfo.document,
        "phoneNumber" to  "+55${uiState.value.contactInfo.phone}",
        "password" to uiState.value.contactInfo.password,
        "termsAccepted" to uiState.value.contactInfo.termsAccepted
    )

    // Obter campos de dados pessoais
    fun getPersonalInfoFields(): Map<String, String> = mapOf(
        "name" to uiState.value.contactInfo.name,
        "email" to uiState.value.contactInfo.email,
        "phoneNumber" to "+55${uiState.value.contactInfo.phone}",
        "birthdate" to uiState.value.contactInfo.birthdate
    )

    /** The profile edit form's values (AccountUserEditActivity's save): the personal fields. */
    fun formValues(): Map<String, String> = getPersonalInfoFields()

    /**
     * The login form's map puts the login under the key "unspecified", next to the password.
     */
    fun getPasswordFields(): Map<String, String> = mapOf(
        "unspecified" to uiState.value.contactInfo.login,
        "password" to uiState.value.contactInfo.password,
    )

    // Navegação explícita entre etapas
    fun goToNextScreen() {
        // The step is read once here, outside the update block.
        val currentStep = _uiState.value.currentStep
        // Takes the entry declared after the current step; on the last entry getOrNull returns
        // null and the state is left unchanged.
        val nextStep =  AccountScreenStep.entries.getOrNull(currentStep.ordinal + 1)
            if (nextStep != null) {
            _uiState.update { state ->
                state.copy(
                    currentStep = nextStep,
                    isSubmitEnabled =  isStepValid(nextStep, state.contactInfo)
                )
            }
        }
    }

    // Atualiza campo específico + valida botão
    fun updateField(
        value: String,
        field: (ContactInfo) -> String
    ) {
        // The field is chosen by comparing the passed function with each ContactInfo property
        // reference. A lambda such as { it.name } matches none of them, so no field changes,
        // though submit is still recomputed.
        _uiState.update { state ->
            val newContactInfo = state.contactInfo.copy(
                name = if (field == ContactInfo::name) value else state.contactInfo.name,
                email = if (field == ContactInfo::email) value else state.contactInfo.email,
                document = if (field == ContactInfo::document) value else state.contactInfo.document,
                phone = if (field == ContactInfo::phone) value else state.contactInfo.phone,
                password = if (field == ContactInfo::password) value else state.contactInfo.password,
                confirmPassword = if (field == ContactInfo::confirmPassword) value else state.contactInfo.confirmPassword,
                birthdate = if (field == ContactInfo::birthdate) value else state.contactInfo.birthdate,
                login = if (field == ContactInfo::login) value else state.contactInfo.login,
                termsAccepted = if (field == ContactInfo::termsAccepted) value else state.contactInfo.termsAccepted
            )
            // Submit is re-evaluated for the current step with the new values, so an edit can turn
            // it on or off.
            state.copy(
                contactInfo = newContactInfo,
                isSubmitEnabled =  isStepValid(state.currentStep, newContactInfo)
            )
        }
    }

    // The account screen's names: the login form (login under "unspecified", password), the
    // register form, and one field update each.
    fun getLoginForm(): Map<String, String> = getPasswordFields()
    /**
     * These four are aliases: the login forms return getPasswordFields and the register forms
     * return getFormFields.
     */
    fun getRegisterForm(): Map<String, String> = getFormFields()
    fun loginForm(): Map<String, String> = getPasswordFields()
    fun registerForm(): Map<String, String> = getFormFields()
    @Suppress("UNCHECKED_CAST")
    fun updateRegisterField(value: String, field: (ContactInfo) -> Any?) = updateField(value, field as (ContactInfo) -> String)
    fun onNameChange(value: String) = updateField(value, ContactInfo::name)
    fun onEmailChange(value: String) = updateField(value, ContactInfo::email)
    fun onDocumentChange(value: String) = updateField(value, ContactInfo::document)
    fun onPhoneChange(value: String) = updateField(value, ContactInfo::phone)
    fun onBirthdateChange(value: String) = updateField(value, ContactInfo::birthdate)
    /**
     * The username handler edits the login field.
     */
    fun onUsernameChange(value: String) = updateField(value, ContactInfo::login)
    fun onPasswordChange(value: String) = updateField(value, ContactInfo::password)
    fun onPasswordConfirmationChange(value: String) = updateField(value, ContactInfo::confirmPassword)

    // After a failed request or before the password step: no submission is running any more.
    fun resetState() {
        // Only clears isLoading; the step, the fields and the submit flag stay as they are.
        _uiState.update { it.copy(isLoading = false) }
    }

    // Navegação para telas específicas
    fun navigateTo(screen: AccountScreenStep) {
        // Jumps straight to any step, with no ordinal bound as in goToNextScreen, and re-evaluates
        // submit for the target step.
        _uiState.update { state ->
            state.copy(
                currentStep = screen,
                isSubmitEnabled =  isStepValid(screen, state.contactInfo)
            )
        }
    }

    // Regras de senha: letra, número e ao menos 6 caracteres
    private fun String?.passwordRules() =
        if (this == null) PasswordRules(false, false, false)
        else PasswordRules(
            this.matches(".*[a-zA-Z].*".toRegex()),
            this.matches(".*[0-9].*".toRegex()),
            this.length >= 6
        )
}
