package app.insurance

/** A one-time effect that an insurance view model hands to its screen's content (e.g. ErrorEffect). */
abstract class ScreenEffect
