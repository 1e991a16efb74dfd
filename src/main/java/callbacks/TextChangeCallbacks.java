package callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.dormerix.zonaazul.view.OTPCodeView;

/**
 * The hidden field of OTPCodeView (kind 5): each digit typed shows in its cell (the cells after
 * the last digit empty, the next cell's underline marked), and a full code goes to the listener.
 * Changes made while the view blanks its cells (isUpdating false) are not handled.
 */
public final class TextChangeCallbacks implements TextWatcher {
    public final OTPCodeView view;
    public final int kind;

    public TextChangeCallbacks(OTPCodeView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!view.isUpdating) {
            return;
        }
        String code = s.toString();
        for (int i = 0; i < view.digitViews.length; i++) {
            view.digitViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            view.digitDividers[i].setSelected(i == code.length());
        }
        if (code.length() == view.digitViews.length && view.listener != null) {
            view.listener.onCodeComplete(code);
        }
    }
}
