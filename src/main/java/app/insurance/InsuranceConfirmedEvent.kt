package app.insurance

/**
 * The saved insurer was confirmed: the saved-insurer screen may open the policy upload, the form
 * screen moves on to the policy step (InsurerFormEventCollector reads it as an InsuranceUiEvent).
 */
object InsuranceConfirmedEvent : InsuranceUiEvent
