/*
 * Holds a phone number, a nullable masked number and an editable flag.
 */
package app.phone

data class OtpFormState(
    val phoneNumber: String,
    val maskedPhoneNumber: String?,
    val isPhoneEditable: Boolean
)
