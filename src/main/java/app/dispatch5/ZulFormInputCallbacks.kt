/*
 * Handles events for the free-text input screen. A speech recognition result fills the input.
 * Inset changes keep the content and submit view above the keyboard and update the shared keyboard
 * and submit flags. Text typed in the input switches the document mask and enables submit the
 * first time the input is non-empty.
 */
package app.dispatch5

import android.app.Activity
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.SheetStateHolder
import widgets.SpeechListener
import app.ui.widgets.ItemSelectionCallback
import androidx.activity.result.ActivityResult
import br.com.dormerix.zonaazul.activity.zulform.ZulFormInputActivity
import br.com.dormerix.zonaazul.utils.FormState
import br.com.jalravo.R

class ZulFormInputCallbacks(val activity: ZulFormInputActivity) : ItemSelectionCallback, SpeechListener, ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    override fun onActivityResult(result: ActivityResult) {
        // A cancelled or failed recognition leaves the input text and its listening state
        // unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // Only the first recognition candidate is used, and a missing list gives null text.
        val text = data?.get(0)

        activity.binding.input.setText(text)
        activity.binding.input.isListening = false
    }

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = compat.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = compat.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val sysBars = compat.getInsets(WindowInsetsCompat.Type.systemBars())

        activity.keyboardVisible = imeVisible
        SheetStateHolder.keyboardVisible.value = activity.keyboardVisible

        val b = activity.binding
        // Scrolls to the content's bottom edge while the keyboard is shown, and back to the top
        // otherwise.
        b.scrollView.smoothScrollTo(0, if (imeVisible) b.content.bottom else 0)

        // pendingScroll is cleared only when the keyboard is hidden and speech input is not
        // listening.
        if (!activity.keyboardVisible && !b.input.isListening) activity.pendingScroll = false

        // Showing the keyboard enables submit, but hiding it never disables submit here.
        if (imeVisible && !FormState.canSubmit.value) FormState.canSubmit.value = true

        // Bottom padding covers both the system bars and the keyboard, so the content can scroll
        // clear of them.
        b.scrollView.setPadding(0, 0, 0, if (imeVisible) sysBars.bottom + imeBottom else 0)

        val v = b.composeSubmit
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        // The margin follows the keyboard inset while it is open, and the system bar inset
        // otherwise.
        params.bottomMargin = if (!activity.keyboardVisible) sysBars.bottom else imeBottom
        v.layoutParams = params

        return compat
    }

    override fun onItemSelected(text: String?, viewId: Int, label: String?, fromUser: Boolean) {
        if (viewId == R.id.input) {
            if (activity.currentField?.ref == "document") {
                // A text of 12 characters picks ##.###.###/####-##, and any text up to 11
                // characters, or null, picks ###.###.###-###.
                val mask = if ((text?.length ?: 0) > 11) "##.###.###/####-##" else "###.###.###-###"
                // The mask is replaced only when one is already set and differs, so an input with
                // no mask keeps none.
                if (activity.binding.input.mask != null && activity.binding.input.mask != mask)
                    activity.binding.input.mask = mask
            }
            // buttonShown makes this run once, on the first non-empty text, and every visibility
            // mode takes the same branch.
            if (!activity.buttonShown && (text?.length ?: 0) > 0) {
                when (activity.currentField?.properties?.buttonVisibilityMode) {
                    else -> FormState.canSubmit.value = true
                }
                activity.buttonShown = true
            }
        }
    }

}
