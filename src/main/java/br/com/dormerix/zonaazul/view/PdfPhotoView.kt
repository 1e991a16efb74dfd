/*
 * Shows a page image with pinch zoom handled by a PhotoZoomController attached to the image view.
 */
package br.com.dormerix.zonaazul.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import bindings.PdfPhotoBinding
import br.com.jalravo.R
import app.core.ZoomHelper
import photo.PhotoZoomController

class PdfPhotoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding: PdfPhotoBinding
    private val photoController: PhotoZoomController

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_pdf_photo, this, true)
        photoController = PhotoZoomController(binding.image)
        // The maximum of 10 is checked against the controller's current minimum and middle zoom
        // before it is assigned, so the three levels are validated together.
        ZoomHelper.validateZoomLevels(photoController.minZoom, photoController.midZoom, 10.0f)
        photoController.maxZoom = 10.0f
    }
}
