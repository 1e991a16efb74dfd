package db

import core.ScreenState

/** The screen shows its content (the vehicles loaded, or a payment that needs no challenge). */
object ContentScreen : ScreenState
