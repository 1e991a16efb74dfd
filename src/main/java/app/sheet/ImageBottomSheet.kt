/*
 * Shows an image, title and description taken from resource ids in a BaseSheet, with tap handlers
 * on both block and dialog. Set the ids, then call bindContent(), which binds the non-null ones
 * and then calls show(). hide() also tells the DismissHandler.
 */
package app.sheet

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import br.com.jalravo.R
import app.session2.SessionManager2
import databinding.ImageBottomSheetBinding

class ImageBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

    private val binding: ImageBottomSheetBinding

    private var listener: DismissHandler? = null

    var image: Int? = null

    var title: Int? = null

    var description: Int? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_image, this, true)
        block = binding.block
        dialog = binding.dialog
        block?.setOnClickListener(DismissClickListener(this, 0))
        dialog?.setOnClickListener(DismissClickListener(this, 1))
    }

    override fun hide() {
        super.hide()
        listener?.dismiss()
    }

    /**
     * A null id skips its setter, so a reused sheet keeps the earlier value for that field.
     */
    fun bindContent() {
        title?.let {
            binding.setTitle(context.getString(it))
        }
        description?.let { res ->
            var text = context.getString(res)
            // In light mode every "#FFFFFF" in the string becomes "#000000"; in dark mode, or when
            // the code is absent, the text is bound unchanged.
            if (text.contains("#FFFFFF") && !SessionManager2.isDarkMode(context)) {
                text = text.replace("#FFFFFF", "#000000")
            }
            binding.setDescription(text)
        }
        image?.let {
            binding.setImage(context.getDrawable(it))
        }
        show()
    }

    fun setListener(listener: DismissHandler) {
        this.listener = listener
    }

    companion object {
        const val DEFAULT_ID = 0

        const val DEFAULT_ID3 = 0
    }
}
