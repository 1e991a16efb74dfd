/*
 * Bundles the type, title, optional body and optional error response body of one forgot-password
 * dialog.
 */
package forgotpassword

data class ForgotPasswordDialogData(
    val type: ForgotPasswordDialogType,
    val title: String,
    val body: String?,
    val errorResponseBody: String?
)
