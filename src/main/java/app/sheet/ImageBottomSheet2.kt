/*
 * Shows a bottom sheet whose title, description and image come from resource ids in a map. bind
 * (or showContent) fills the data-bound layout and then calls show. The constructor inflates the
 * layout into the view itself and attaches CounterClickListener to its block and dialog views.
 * bind copies those same views into the inherited block and dialog fields before showing.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.CustomBottomSheetImageBinding
import br.com.jalravo.R
import app.session2.SessionManager2
import kotlin.jvm.JvmOverloads

class ImageBottomSheet2 : BaseSheet {

    val binding: CustomBottomSheetImageBinding

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_FLAGS,
    ) : super(context, attrs, defStyleAttr) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.custom_bottom_sheet_image, this, true
        )
        binding.block.setOnClickListener(CounterClickListener(this, 0))
        binding.dialog.setOnClickListener(CounterClickListener(this, 1))
    }

    /** [bind] under the name the form screens call it. */
    fun showContent(map: Map<String, Any>) = bind(map)

    /**
     * Each key is optional: a missing title, description or image leaves that binding variable as
     * it was, so values from an earlier bind stay on screen. A value that is not an Int throws
     * ClassCastException.
     */
    fun bind(map: Map<String, Any>) {
        this.block = binding.block
        this.dialog = binding.dialog
        val titleResource = map["title"] as Int?
        if (titleResource != null) {
            binding.setTitle(context.getString(titleResource))
        }
        val descriptionResource = map["description"] as Int?
        if (descriptionResource != null) {
            var description = context.getString(descriptionResource)
            // White text is swapped for black outside dark mode.
            if (description.contains("#FFFFFF")) {
                if (!SessionManager2.isDarkMode(context)) {
                    description = description.replace("#FFFFFF", "#000000")
                }
            }
            binding.setDescription(description)
        }
        val imageResource = map["image"] as Int?
        if (imageResource != null) {
            binding.setImage(context.getDrawable(imageResource))
        }
        show()
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
