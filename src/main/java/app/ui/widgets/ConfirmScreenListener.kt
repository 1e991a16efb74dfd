/*
 * Listens on a VehicleNumberView's behalf and reacts to four callbacks. When remote config is
 * ready, it loads per-state settings into screen.states and refreshes document visibility and the
 * confirm button. On window insets, it keeps the confirm holder above the keyboard or system bar
 * and shows the confirm bar while the keyboard is up. A selection on the document input chooses
 * between two masks by text length, and a clicked state item is passed to screen.setState. Every
 * change is made through the screen given at construction.
 */
package app.ui.widgets

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import adapters.FormInputListener
import br.com.dormerix.zonaazul.model.RequiresOwnersDocument
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.RemoteConfigListener
import br.com.jalravo.R
import com.google.gson.Gson

class ConfirmScreenListener(val screen: VehicleNumberView) :
    OnApplyWindowInsetsListener,
    RemoteConfigListener,
    ItemSelectionCallback,
    FormInputListener {

    override fun onRemoteConfigReady() {
        // If there is no config, nothing changes and states keeps its earlier value.
        val jsonResponse = AppUtils.getJsonConfig("vehicle_configs_by_state")
        if (jsonResponse != null) {
            val gson1 = Gson()
            // Gson throws on malformed JSON. A null result or a null requiresOwnersDocument leaves
            // the screen untouched.
            val fromJson1 = gson1.fromJson(jsonResponse.toString(), RequiresOwnersDocument::class.java)
            val result = fromJson1
            if (result?.requiresOwnersDocument != null) {
                screen.states = fromJson1.requiresOwnersDocument
                val other = screen
                // Both refreshes run only after states has been replaced.
                other.updateDocumentVisibility()
                other.updateConfirmEnabled()
                Log.i("JSON>>", "vehicleConfigsByState: " + screen.states)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val b = screen.binding
        val llAction = b.confirmHolder
        val scrollView1 = b.scrollView
        val lp1 = llAction.layoutParams as ViewGroup.MarginLayoutParams
        val systemBarBottom1 = systemBarInsets.bottom
        val imeBottom = imeInsets.bottom
        // While the keyboard shows, the holder's bottom margin equals the keyboard inset;
        // otherwise it equals the system bar inset. For example, with the keyboard at 800 px the
        // margin is 800, and with it hidden and bars at 48 px the margin is 48.
        val p1 = if (isImeVisible) imeBottom else systemBarBottom1
        val margin1 = p1
        lp1.bottomMargin = margin1
        // Assigning layoutParams back requests a new layout, which changing the margin field alone
        // does not.
        llAction.layoutParams = lp1
        val bottomNav = b.confirmBar
        val lp2 = scrollView1.layoutParams as ViewGroup.MarginLayoutParams
        val systemBarBottom2 = systemBarInsets.bottom
        val p2 = 100.0f
        val dpSize = AppUtils.dpToPx(p2)
        // The scroll view gets a margin of the system bar bottom plus 100 dp, but only while the
        // keyboard shows: 48 px bars at density 3 give 48 + 300 = 348. Otherwise the margin is 0.
        val p3 = systemBarBottom2 + dpSize.toInt()
        val bottomMargin = p3
        val p4 = if (isImeVisible) bottomMargin else 0
        val margin2 = p4
        lp2.bottomMargin = margin2
        scrollView1.layoutParams = lp2
        if (isImeVisible) {
            val focusDir = View.FOCUS_DOWN
            // Jumps to the bottom of the content while the keyboard is up; the return value is not
            // used.
            val scrollResult = scrollView1.fullScroll(focusDir)
        }
        val targetY1 = if (isImeVisible) 0.0f else bottomNav.height.toFloat()
        val alphaTarget1 = if (isImeVisible) 1.0f else 0.0f
        val animDuration1 = 200L
        // With the keyboard up, the bar slides to 0 and fades in. Otherwise it moves down by its
        // own height and fades out, over 200 ms in both cases.
        bottomNav.animate().translationY(targetY1).alpha(alphaTarget1).setDuration(animDuration1).start()
        // The insets are returned unconsumed.
        return insets
    }

    override fun onItemSelected(
        documentValue: String?,
        selectedId: Int,
        selectedValue: String?,
        byUser: Boolean
    ) {
        val scr = screen
        if (selectedId == R.id.input_document) {
            val raw = documentValue ?: ""
            // Up to 11 characters choose the first mask, and longer text chooses the second. Null
            // counts as "", which gives the first mask.
            val isCpf = raw.length <= 11
            val mask = if (isCpf) "###.###.###-###" else "##.###.###/####-##"
            val docInput = scr.documentInput
            val hasMask = docInput.mask != null
            val maskChanged = docInput.mask != mask
            // The mask is replaced only when the input already has one that differs, so an input
            // with no mask never gets one here.
            if (hasMask && maskChanged) {
                docInput.mask = mask
            }
        }
        // Runs for every selection, whatever selectedId is.
        screen.updateConfirmEnabled()
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        // A non-String item throws ClassCastException, while null passes through to setState.
        val stateValue = item as String?
        screen.setState(stateValue)
    }


}
