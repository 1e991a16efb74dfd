package tagupload

/** The picked file's type is none of the types the vehicle's attachment allows. */
data class MimeTypeError(val allowedMimeTypes: List<String>)
