package masks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats an EditText's text with a mask as it is typed: each '#' of the mask takes the next typed
 * letter or digit, the other mask characters are written in between. Example: mask "###.###-#"
 * with 1234567 typed shows "123.456-7".
 */
public final class MaskTextWatcher implements TextWatcher {
    public final EditText input;
    public final String mask;
    private boolean updating;

    public MaskTextWatcher(EditText input, String mask) {
        this.input = input;
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (updating) return;
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c)) raw.append(c);
        }
        StringBuilder masked = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            char m = mask.charAt(i);
            masked.append(m == '#' ? raw.charAt(next++) : m);
        }
        if (masked.toString().contentEquals(s)) return;
        updating = true;
        s.replace(0, s.length(), masked);
        updating = false;
        input.setSelection(s.length());
    }
}
