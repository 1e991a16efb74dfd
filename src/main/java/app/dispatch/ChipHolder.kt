package app.dispatch

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.ui.widgets.CancelCallback
import br.com.dormerix.zonaazul.view.SearchMapView
import br.com.dormerix.zonaazul.view.SearchTextView

/**
 * The back key pressed while typing in a view's text field (TextEditControl's listener), told
 * apart by [kind]: 3 is the search field of SearchMapView or SearchTextView, which gives up its
 * focus and closes the keyboard instead of leaving the screen.
 */
class ChipHolder(@JvmField val target: Any, @JvmField val kind: Int) : CancelCallback {
    override fun onCancel() {
        val field = if (target is SearchMapView) target.inputText else (target as SearchTextView).inputText
        field.clearFocus()
        val imm = field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(field.windowToken, 0)
    }
}
