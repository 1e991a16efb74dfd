package app.phone

/**
 * What the phone-code request view model tells its screen once (StateCollector kind 3): the code
 * was sent (CodeRequested), or the request failed (PhoneError).
 */
abstract class PhoneEvent
