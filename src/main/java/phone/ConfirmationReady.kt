package phone

import app.phone.SignUpEvent

/**
 * The forgot-password dialog to show: a confirmation, or (isProblem) a problem report whose
 * message is sent along as the report's reason.
 */
data class ConfirmationReady(
    val isProblem: Boolean,
    val title: String,
    val message: String,
) : SignUpEvent()
