package app.insurance

/**
 * The saved insurer was confirmed: the saved-insurer screen may open the policy upload, the form
 * screen moves on to the policy step. (The form screen reads it as an InsuranceUiEvent, part 13's
 * missing type: it should be a supertype here once written.)
 */
object InsuranceConfirmedEvent
