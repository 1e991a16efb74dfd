package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.BottomSheetUploadGalleryChooseBinding
import app.events2.BookingAvailabilityCards
import app.ui.widgets.BottomSheetStateCallback
import br.com.dormerix.zonaazul.activity.UploadGalleryActivity
import br.com.dormerix.zonaazul.model.UploadMask
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A modal bottom sheet to provide upload picture options.
 *
 * @see BottomSheetLayout
 */
class UploadGallerySheet : BottomSheetLayout {

    val binding = DataBindingUtil.inflate<BottomSheetUploadGalleryChooseBinding>(LayoutInflater.from(getContext()),
            R.layout.bottom_sheet_upload_gallery_choose, this, true)

    /** Listener for the sheet's options. */
    lateinit var listener: PollMarker

    /** The upload mask bound to the sheet when it is shown. */
    @JvmField var uploadMask: UploadMask? = null

    fun setUploadMask(mask: UploadMask?) {
        uploadMask = mask
    }

    /** Cleared each time the sheet is shown. */
    @JvmField
    var selectedFileName: String? = null

    @Suppress("ProtectedInFinal", "Unused")
    constructor(context: Context) : this(context, null)

    @Suppress("ProtectedInFinal", "Unused") @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        block = binding.block
        dialog = binding.dialog

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this@UploadGallerySheet, 19))
        bottomSheetBehavior.setState(4)

        // The three options share one listener type, distinguished by index 0, 1 and 2.
        binding.firstOption.setOnClickListener(PhotoSourceClickListener(this, 0))
        binding.secondOption.setOnClickListener(PhotoSourceClickListener(this, 1))
        binding.thirdOption.setOnClickListener(PhotoSourceClickListener(this, 2))
    }

    override fun show() {
        // Cleared before showing, so a file name from an earlier showing never carries into this
        // one.
        selectedFileName = null
        // Bound on every show, so a mask set after construction reaches the layout.
        binding.setUploadMask(uploadMask)
        // Set to false on every show before super.show(), whatever an earlier showing left it at.
        blockClickable = false
        super.show()
    }

    /**
     * Closing on a chosen source (selectedFileName, PhotoSourceClickListener) hands it to the screen:
     * the camera (the take_picture option), else the gallery.
     */
    override fun hide() {
        super.hide()
        val source = selectedFileName ?: return
        selectedFileName = null
        ((listener as BookingAvailabilityCards).target as UploadGalleryActivity).onChooseOption(if (source == "TYPE_CAMERA") binding.thirdOption else binding.secondOption)
    }
}
