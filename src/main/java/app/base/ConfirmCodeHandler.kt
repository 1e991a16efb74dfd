/*
 * Handler for the activation code screen that serves as view callback, insets listener and item
 * selection callback. A code reported as checked enables the submit button, and onViewReady
 * submits only while that button is enabled. The insets listener keeps the button docked above the
 * keyboard.
 */
package app.base

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.compose2.ActivationCodeActivity
import app.ui.widgets.ItemSelectionCallback
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R

class ConfirmCodeHandler(private val host: ActivationCodeActivity) : ViewCallback, OnApplyWindowInsetsListener,
  ItemSelectionCallback {

  override fun onViewReady(view: View) {
    if (host.binding().submitButton.isEnabled) {
      host.submitCode(host.binding().codeInput.text)
    }
  }

  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
    val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
    host.binding().submitButton.visibility =
      if (keyboardVisible) View.VISIBLE else View.GONE

    val submit = host.binding().submitButton
    val layoutParams =
      submit.layoutParams as ViewGroup.MarginLayoutParams

    // Example: a keyboard with a bottom inset of 900 px gives a 900 px margin; with the keyboard
    // hidden the button is gone and the margin is 0.
    layoutParams.bottomMargin = if (keyboardVisible) keyboardHeight else 0

    submit.layoutParams = layoutParams

    return insets
  }

  override fun onItemSelected(tag: String, itemId: Int, label: String, checked: Boolean) {
    when (itemId) {
      R.id.input_code -> host.binding().submitButton.isEnabled = (host.inputCode as FormMaskedInputView).checked
    }
  }
}
