package db

import core.ScreenState

/** The order's payment waits on an authentication challenge or fingerprint: the code input shows. */
object CodeInputScreen : ScreenState
