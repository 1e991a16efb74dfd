/*
 * Runnable posted by the bank slip address sheet that does one of two deferred jobs, chosen by
 * mode. Mode 0 asks the keyboard to show for focusedInput's edit text and then clears
 * focusedInput, so each request is used once. Any other mode clears the chosen state and its text,
 * but only when the state adapter exists, and then calls reset on the sheet.
 */
package app.sheet;

import android.view.inputmethod.InputMethodManager;

import br.com.dormerix.zonaazul.view.FormMaskedInputView;

import com.google.android.material.textfield.TextInputEditText;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final BankSlipAddressSheet target;

    public DeferredAction(BankSlipAddressSheet target, int action) {
        this.mode = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BankSlipAddressSheet sheet = this.target;
        int i;
        switch (mode) {
            case 0:
                FormMaskedInputView focusedInput = sheet.focusedInput;
                if (focusedInput != null) {
                    TextInputEditText editText = focusedInput.getEditText();
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT. A missing input service only
                    // skips the request.
                    InputMethodManager inputMethodManager = (InputMethodManager) sheet.getContext().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(editText, 1);
                    }
                }
                // focusedInput is cleared even when it was null or the service was missing.
                sheet.focusedInput = null;
                return;
            default:
                i = BankSlipAddressSheet.DEFAULT_CODE;
                if (sheet.adapter != null) {
                    sheet.state = null;
                    sheet.binding.stateInput.setText("");
                }
                sheet.reset();
                return;
        }
    }
}
