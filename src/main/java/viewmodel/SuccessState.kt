package viewmodel

import core.ScreenState

/** The request went through (the tag portability's new plates were accepted): the screen closes with RESULT_OK. */
object SuccessState : ScreenState
