package upload

/** One file of the tag release upload: the vehicle plate it is for and the local file's path. */
data class UploadItem(
    val registrationPlate: String? = null,
    val path: String? = null,
)
