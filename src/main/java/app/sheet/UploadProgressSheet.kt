/*
 * Shows upload progress for a picked picture in a bottom sheet. Callers set imagePath and
 * uploadMask and then call show. show resets the completion and determinate state and any result
 * image, decodes the file into the preview, and sets the title from the mask. It then shows 0%
 * indeterminate progress before the base class shows the sheet. After that, showProgress can be
 * called repeatedly to update the bar and the percent text.
 */
package app.sheet


import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.BottomSheetUploadImageProgressBinding
import app.ui.widgets.BottomSheetStateCallback
import app.ui.widgets.ClickDispatcher
import br.com.dormerix.zonaazul.model.UploadMask
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import java.util.Locale
import kotlin.jvm.JvmOverloads

class UploadProgressSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

    val binding: BottomSheetUploadImageProgressBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_upload_image_progress, this, true)

    var imageFile: File? = null
    @JvmField var uploadMask: UploadMask? = null
    @JvmField var imagePath: String? = null

    /** The picked picture's file, shown when the sheet binds. */
    fun setImagePath(path: String?) {
        imagePath = path
    }

    /** The mask (title and frame) of the document being uploaded. */
    fun setUploadMask(mask: UploadMask?) {
        uploadMask = mask
    }
    var listener: UploadSheetListener? = null

    init {
        this.block = binding.block
        this.dialog = binding.dialog
        // init runs once per view, so the behavior, its state callback and both click listeners
        // are attached only once; show and showProgress never rewire them.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 20))
        bottomSheetBehavior.setState(4)
        val progressBar = binding.progressBar
        progressBar.progressTintList = ColorStateList.valueOf(Color.WHITE)
        progressBar.progressBackgroundTintList = ColorStateList.valueOf(Color.WHITE)
        binding.cancelButton.setOnClickListener(app.ui.ClickDispatcher(this, 28))
        binding.actionButton.setOnClickListener(ClickDispatcher(5, this, context))
    }

    override fun show() {
        this.blockClickable = false
        binding.setDeterminate(false)
        binding.setCompleted(false)
        imageFile = null
        binding.resultImage.setImageDrawable(null)
        binding.previewImage.visibility = VISIBLE
        // When the file cannot be decoded, bitmap is null and the preview keeps whatever drawable
        // it had from an earlier show.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        if (bitmap != null) {
            val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
            binding.previewImage.setImageDrawable(BitmapDrawable(resources, newBitmap))
        }
        binding.titleText.text = uploadMask?.getTitle()
        showProgress(0, true)
        super.show()
    }

    fun showProgress(progress: Int, indeterminate: Boolean) {
        binding.setCompleted(false)
        binding.setDeterminate(!indeterminate)
        // progress is expected as a percent, since the same value feeds both the text and the bar.
        // For example, 42 gives "42%" and moves the bar to 42 with animation.
        binding.progressText.text = String.format(Locale.getDefault(), "%d%%", progress)
        binding.progressBar.setProgress(progress, true)
    }
}
