package events

import br.com.dormerix.zonaazul.activity.PDFRendererActivity
import com.squareup.picasso.Callback

/** The PDF screen's picture load (kind 10): the loader goes away once it is shown or failed. */
class GenericEvents(val activity: PDFRendererActivity, val kind: Int) : Callback {
    override fun onSuccess() {
        activity.binding.loader.hide()
    }

    override fun onError(e: Exception?) {
        activity.binding.loader.hide()
    }
}
