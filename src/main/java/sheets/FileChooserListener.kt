package sheets

/** The screen that FileChooserBottomSheet sends a file for: the source picked, "CAMERA" or "PHOTO_LIBRARY". */
interface FileChooserListener {
    fun onSourceSelected(source: String)
}
