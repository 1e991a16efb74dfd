package forgotpassword

/** Which dialog the forgot-password screen shows: the confirmation, or the problem report. */
enum class ForgotPasswordDialogType {
    CONFIRMATION,
    REPORT_PROBLEM,
}
