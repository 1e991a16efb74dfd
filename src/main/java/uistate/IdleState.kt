package uistate

import core.ScreenState

/** The screen is idle again after a request, whether it succeeded or failed: no loading overlay. */
object IdleState : ScreenState
