package sheets

import android.content.Context
import android.util.AttributeSet
import app.sheet.BottomSheetLayout

/**
 * The sheets of view/bottomsheet (card reference, file chooser, image, documents, slide to
 * cancel): a [BottomSheetLayout] whose subclasses bind their fields to their views in [render]
 * and then call the base, which brings the sheet up. [expand] renders what the setters stored.
 */
open class BaseBottomSheet(context: Context, attrs: AttributeSet?, defStyle: Int) :
    BottomSheetLayout(context, attrs, defStyle) {

    open fun render() = show()

    fun expand() = render()

    fun isOpen() = isExpanded()
}
