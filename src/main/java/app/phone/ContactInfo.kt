package app.phone

/**
 * The account form's fields, kept as typed (texts; termsAccepted is "true" once accepted). login is
 * the email, CPF or CNPJ the user signs in with.
 */
data class ContactInfo(
    val name: String,
    val email: String,
    val document: String,
    val phone: String,
    val password: String,
    val confirmPassword: String,
    val birthdate: String,
    val login: String,
    val termsAccepted: String
) {
    // The names the account forms read: the sign-in login and the password confirmation.
    val username: String get() = login
    val passwordConfirmation: String get() = confirmPassword
}
