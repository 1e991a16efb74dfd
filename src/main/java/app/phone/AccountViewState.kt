package app.phone

/** What the account screen shows: the form's fields, the step, and whether its button is enabled. */
data class AccountViewState(
    val contactInfo: ContactInfo,
    val currentStep: AccountScreenStep,
    val isSubmitEnabled: Boolean
)
