package fueling

import core.ScreenState

/** Nothing under way yet: the initial state of the fueling and assistance screens (no loader). */
object FuelingStateIdle : ScreenState
