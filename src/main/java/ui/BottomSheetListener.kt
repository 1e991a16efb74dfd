package ui

import br.com.dormerix.zonaazul.activity.ValidateDocumentActivity
import sheets.CardReferenceListener
import sheets.FileChooserListener

/** The document screen's sheets: the file chooser's pick ("CAMERA", "PHOTO_LIBRARY") goes to the screen. */
class BottomSheetListener(val activity: ValidateDocumentActivity) : FileChooserListener, CardReferenceListener {
    override fun onSourceSelected(source: String) = activity.chooseImageSource(source)
}
