package app.validation

/**
 * The screen behind WarningValidationSheet's listener (DispatchRunnable kind 8): once the warning
 * is closed, the screen is ready for actions again and refreshes the field change that was held
 * back.
 */
interface ValidationHost {
    var readyForActions: Boolean
    val pendingField: String?
    val pendingValue: String?

    fun refreshPending(field: String?, value: String?)
}
