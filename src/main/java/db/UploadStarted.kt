package db

import core.ScreenState

/** The tag release screen sends the portability document of the chosen vehicle. */
object UploadStarted : ScreenState
