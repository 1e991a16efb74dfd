package app.phone

/**
 * What the forgot-password view model tells its screen once (StateCollector kind 2): submit the
 * phone, show the confirmation or problem dialog, open the new-account flow, the password was
 * sent, or an error.
 */
abstract class SignUpEvent
