package app.insurance

/**
 * What AssistanceViewModel emits on its events when an order reaches a status the screen acts on
 * (an authentication step, or rejected / finished); the new state tells which.
 */
object TokenHolder
