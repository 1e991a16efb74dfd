package app.insurance

/** A one-time event that an insurance view model sends to its screen (e.g. ErrorEvent). */
abstract class ScreenEvent
