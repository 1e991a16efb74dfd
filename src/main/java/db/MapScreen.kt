package db

import core.ScreenState

/** The toll-tag order form's first state: the form is shown before anything was loaded. */
object MapScreen : ScreenState
