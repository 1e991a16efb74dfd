package db

import core.ScreenState

/**
 * The tag release screen refused the picked file before sending it; the error passed with it
 * (MaxSizeError / MimeTypeError) tells why.
 */
object UploadRejected : ScreenState
