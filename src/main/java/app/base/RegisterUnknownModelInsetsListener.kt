/*
 * Serves as both the window insets listener and the item selection callback for the unknown-model
 * registration screen. On insets it lifts the primary button above the keyboard, or above the
 * navigation bar when the keyboard is hidden. On a selection from the input_text field it stores
 * the value as the activity's unknown vehicle model.
 */
package app.base

import android.view.View
import android.view.ViewGroup

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import app.ui.widgets.ItemSelectionCallback
import br.com.dormerix.zonaazul.activity.RegisterUnknownModelActivity
import br.com.jalravo.R

class RegisterUnknownModelInsetsListener(val activity: RegisterUnknownModelActivity) : OnApplyWindowInsetsListener,
    ItemSelectionCallback {

    override fun onApplyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val global_var = RegisterUnknownModelActivity.NO_FLAGS
        val is_imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val submit = activity.binding.primaryButton
        val layoutParams = submit.layoutParams as ViewGroup.MarginLayoutParams
        // With the keyboard shown and an 800 px IME inset, the margin becomes 800. With it hidden
        // and a 48 px navigation bar, the margin becomes 48.
        layoutParams.bottomMargin = if (is_imeVisible) imeHeight else navigationHeight
        // Reassigning layoutParams makes the view request a new layout, so the changed margin
        // takes effect.
        submit.layoutParams = layoutParams
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }
    override fun onItemSelected(
        value: String,
        id: Int,
        requestCode: String,

        forceUpdate: Boolean,
    ) {
        // Selections with any other id leave the activity unchanged.
        when (id) {
            R.id.input_text -> {
                activity.unknownVehicleModel = value
            }
            else -> {
                val global_var_3 = RegisterUnknownModelActivity.NO_FLAGS
            }
        }
    }
}
