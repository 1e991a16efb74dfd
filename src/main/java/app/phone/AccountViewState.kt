package app.phone

/**
 * What the account screen shows: the form's fields (read by the forms as `form`, by the screen's
 * step action as `userForm`), the step, whether its button is enabled and whether a submission is
 * running (isLoading, cleared by resetState).
 */
data class AccountViewState(
    val contactInfo: ContactInfo,
    val currentStep: AccountScreenStep,
    val isSubmitEnabled: Boolean,
    val isLoading: Boolean = false
) {
    val form: ContactInfo get() = contactInfo
    val userForm: ContactInfo get() = contactInfo
}
