/*
 * TextWatcher that reformats numeric input as the user types, in one of three modes chosen at
 * construction. Mode 0 drives a CustomMaskedText, mode 1 a MoneyView, and mode 2 (set by the
 * prefix constructor) a plain EditText whose text starts with a fixed prefix. Each mode strips ','
 * and '.' separators, parses the digits as a long, writes back the formatted string and moves the
 * cursor to the end. Around each setText the watcher detaches itself, so its own edit does not
 * trigger afterTextChanged again. Only afterTextChanged does any work; the other callbacks return
 * at once.
 */
package app.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;

import br.com.dormerix.zonaazul.view.CustomMaskedText;
import br.com.dormerix.zonaazul.view.MoneyView;
import br.com.jalravo.R;

import com.google.android.material.textfield.TextInputEditText;

import app.databinding.MaskedTextBinding;
import app.databinding.MoneyTextBinding;
import ui.ComposeSpacers;

public final class MaskedTextWatcher implements TextWatcher {
    /**
     * 0 for CustomMaskedText, 1 for MoneyView, and 2 (or any other value) for the prefix EditText
     * path.
     */
    public final int mode;
    /**
     * In modes 0 and 1, the view being formatted; in mode 2, the prefix String.
     */
    public final Object target;
    /**
     * In modes 0 and 1, a Context used for colour lookups; in mode 2, the EditText itself.
     */
    public final Object host;

    public MaskedTextWatcher(TextInputEditText editText, String prefix) {
        this.mode = 2;
        // A null prefix becomes empty, so the replace call in afterTextChanged never receives
        // null.
        this.target = prefix == null ? "" : prefix;
        this.host = editText;
    }

    /**
     * i should be 0 or 1, with layout a CustomMaskedText or MoneyView to match; any other value
     * takes the prefix branch, where the String cast throws.
     */
    public MaskedTextWatcher(FrameLayout layout, Context context, int i) {
        this.mode = i;
        this.target = layout;
        this.host = context;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String replaceAll;
        String str;
        switch (this.mode) {
            case 0:
                CustomMaskedText customMaskedText = (CustomMaskedText) this.target;
                MaskedTextBinding maskedTextBinding = customMaskedText.binding;
                // The watcher is removed before setText and re-added afterwards, including when
                // parsing fails; otherwise setText would call back into this method without end.
                maskedTextBinding.input.removeTextChangedListener(this);
                try {
                    // For example "1.234,5" becomes "12345". Any other non-digit left over, or a
                    // value above Long.MAX_VALUE, makes parseLong throw, and the text is left as
                    // typed.
                    String replaceAll2 = editable.toString().replaceAll(",", "").replaceAll("\\.", "");
                    long parseLong = replaceAll2.isEmpty() ? 0L : Long.parseLong(replaceAll2);
                    if (replaceAll2.isEmpty()) {
                        str = "";
                    } else if (customMaskedText.hasDecimal) {
                        str = CustomMaskedText.formatWithComma(customMaskedText, Long.toString(parseLong));
                    } else {
                        str = CustomMaskedText.formatWithDot(customMaskedText, Long.toString(parseLong));
                    }
                    maskedTextBinding.input.setText(str);
                    // Only a positive value gets the primary colour; empty or zero input shows the
                    // secondary colour.
                    long parseLong2 = replaceAll2.isEmpty() ? 0L : Long.parseLong(replaceAll2);
                    maskedTextBinding.input.setTextColor(((Context) this.host).getColor(parseLong2 > 0 ? R.color.textColorPrimary : R.color.textColorSecondary));
                    // The cursor is placed at the end, because setText would otherwise move it.
                    maskedTextBinding.input.setSelection(maskedTextBinding.input.getText() != null ? maskedTextBinding.input.getText().length() : 0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Re-attached outside the try, so a parse failure does not leave the field
                // unwatched.
                maskedTextBinding.input.addTextChangedListener(this);
                return;
            case 1:
                MoneyTextBinding moneyTextBinding2 = ((MoneyView) this.target).binding;
                moneyTextBinding2.input.removeTextChangedListener(this);
                try {
                    String replaceAll3 = editable.toString().replaceAll(",", "").replaceAll("\\.", "");
                    long parseLong3 = replaceAll3.isEmpty() ? 0L : Long.parseLong(replaceAll3);
                    if (replaceAll3.isEmpty()) {
                        replaceAll = "";
                    } else {
                        replaceAll = MoneyView.formatAmount((MoneyView) this.target, Long.toString(parseLong3));
                    }
                    moneyTextBinding2.input.setText(replaceAll);
                    int length = moneyTextBinding2.input.getText() != null ? moneyTextBinding2.input.getText().length() : 0;
                    moneyTextBinding2.input.setSelection(length);
                    // The label colour depends on whether the field has any text at all, not on
                    // whether the value is positive.
                    moneyTextBinding2.label.setTextColor(length == 0 ? ((Context) this.host).getColor(R.color.textColorSecondary) : ((Context) this.host).getColor(R.color.colorAccent));
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                }
                moneyTextBinding2.input.addTextChangedListener(this);
                return;
            default:
                String str2 = (String) this.target;
                EditText editText = (EditText) this.host;
                editText.removeTextChangedListener(this);
                try {
                    // Every occurrence of the prefix is removed before the separators are
                    // stripped; with prefix "$ ", the text "$ 1.234,56" becomes "123456".
                    String replaceAll4 = editable.toString().replace(str2, "").replaceAll(",", "").replaceAll("\\.", "");
                    long value;
                    if (replaceAll4.isEmpty()) {
                        value = 0L;
                    } else {
                        // Parsing and then re-stringifying drops leading zeros, so "0012" becomes
                        // "12" and is shown as "0,12".
                        value = Long.parseLong(replaceAll4);
                    }
                    // The prefix is always put back in front. If no digits remain, the field shows
                    // only the prefix.
                    editText.setText(str2 + (replaceAll4.isEmpty() ? "" : formatDigits(Long.toString(value))));
                    // The cursor goes after the prefix and all digits.
                    editText.setSelection(editText.getText() != null ? editText.getText().length() : 0);
                } catch (NumberFormatException e3) {
                    e3.printStackTrace();
                }
                editText.addTextChangedListener(this);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // No mode needs any work before the text changes.
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // No mode reacts during the change; all reformatting waits for afterTextChanged.
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void onPrefixChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onSuffixChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onInsertChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onReplaceChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onDeleteChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onCursorChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    // Formats a digit string with "." as thousands separator and "," before the last two digits.
    public static String formatDigits(String str) {
        // Lengths 1 to 11 are handled case by case and longer input is grouped the same way.
        // Empty input returns "0". For example, "5" gives "0,05" and "45" gives "0,45".
        switch (str.length()) {
            case 1:
                return "0,0".concat(str);
            case 2:
                return "0,".concat(str);
            // From three digits on, the last two digits follow the comma. The head goes into the
            // builder, and ComposeSpacers.appendRange is given the index where the tail starts,
            // e.g. "1," with a tail starting at index 1 for "123".
            case 3:
                return ComposeSpacers.appendRange(1, str.length(), str, new StringBuilder().append(str.charAt(0)).append(","));
            case 4:
                StringBuilder sb = new StringBuilder();
                sb.append(str, 0, 2).append(",");
                return ComposeSpacers.appendRange(2, str.length(), str, sb);
            case 5:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str, 0, 3).append(",");
                return ComposeSpacers.appendRange(3, str.length(), str, sb2);
            // Six digits is the first length that gets a thousands dot: one digit, a dot, three
            // digits, a comma, then the tail from index 4.
            case 6:
                StringBuilder sb3 = new StringBuilder();
                sb3.append(str.charAt(0));
                sb3.append(".");
                sb3.append(str, 1, 4).append(",");
                return ComposeSpacers.appendRange(4, str.length(), str, sb3);
            case 7:
                StringBuilder sb4 = new StringBuilder();
                sb4.append(str, 0, 2).append(".");
                sb4.append(str, 2, 5).append(",");
                return ComposeSpacers.appendRange(5, str.length(), str, sb4);
            case 8:
                StringBuilder sb5 = new StringBuilder();
                sb5.append(str, 0, 3).append(".");
                sb5.append(str, 3, 6).append(",");
                return ComposeSpacers.appendRange(6, str.length(), str, sb5);
            // Nine digits get two dots: groups of 1, 3 and 3 digits before the comma, then the
            // tail from index 7.
            case 9:
                StringBuilder sb6 = new StringBuilder();
                sb6.append(str.charAt(0));
                sb6.append(".");
                sb6.append(str, 1, 4).append(".");
                sb6.append(str, 4, 7).append(",");
                return ComposeSpacers.appendRange(7, str.length(), str, sb6);
            case 10:
                StringBuilder sb7 = new StringBuilder();
                sb7.append(str, 0, 2).append(".");
                sb7.append(str, 2, 5).append(".");
                sb7.append(str, 5, 8).append(",");
                return ComposeSpacers.appendRange(8, str.length(), str, sb7);
            case 11:
                StringBuilder sb8 = new StringBuilder();
                sb8.append(str, 0, 3).append(".");
                sb8.append(str, 3, 6).append(".");
                sb8.append(str, 6, 9).append(",");
                return ComposeSpacers.appendRange(9, str.length(), str, sb8);
            default:
                if (str.length() < 12) {
                    return "0";
                }
                StringBuilder sb9 = new StringBuilder(str.substring(0, str.length() - 2));
                // The loop stops while k is still above 0, so no dot is placed before the first
                // digit.
                for (int k = sb9.length() - 3; k > 0; k -= 3) {
                    sb9.insert(k, ".");
                }
                return sb9.append(",").append(str, str.length() - 2, str.length()).toString();
        }
    }
}
