package viewmodel

import core.ScreenState

/** Something is loading on the tag screens; a subtype tells what, and every one shows the loader. */
open class LoadingStatus : ScreenState
