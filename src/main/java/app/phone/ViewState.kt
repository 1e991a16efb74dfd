/*
 * Bundles a FormState, a ScreenState, three flags and optional success title and message.
 */
package app.phone

import core.ScreenState

data class ViewState(
    val form: FormState,
    val state: ScreenState,
    val isSubmitEnabled: Boolean,
    val isEmailEnabled: Boolean,
    val showSuccessMessage: Boolean,
    val successTitle: String?,
    val successMessage: String?,
)
