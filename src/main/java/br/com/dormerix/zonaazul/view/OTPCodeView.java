/*
 * Four-digit one-time-code entry. The real text lives in a single input, codeInput, while four
 * TextViews with divider lines display one character each. A key listener and a text-change
 * listener on codeInput, plus a touch listener on the container, react to input; they receive this
 * view and share its digits, isUpdating and focusIndex fields. showKeyboard focuses codeInput,
 * opens the soft keyboard and clears the selected state of every digit view.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import br.com.jalravo.R;

import callbacks.TextChangeCallbacks;
import callbacks.TouchCallbacks;

import databinding.ComponentOtpCodeBinding;

import viewsupport.OtpCodeListener;
import viewsupport.OtpKeyListener;

@SuppressWarnings("unused")
public class OTPCodeView extends FrameLayout {
    public final ComponentOtpCodeBinding binding;

    public final TextView[] digitViews;
    public final View[] digitDividers;

    public char[] digits;

    public OtpCodeListener listener;

    /**
     * True by default; setDigits sets it false only while its clearing loop runs and then restores
     * it.
     */
    public boolean isUpdating = true;

    public int focusIndex = 0;

    public OTPCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = (ComponentOtpCodeBinding) DataBindingUtil.inflate(layoutInflater, R.layout.component_otp_code, this, true);

        // The SMS code autofill hint requires API 26 (O); older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) binding.codeInput.setAutofillHints("smsOTPCode");

        digitViews = new TextView[]{binding.digit1, binding.digit2, binding.digit3, binding.digit4};
        digitDividers = new View[]{binding.line1, binding.line2, binding.line3, binding.line4};
        // Holds exactly four characters until setDigits replaces it with an array the length of
        // the given string.
        digits = new char[4];

        for (int i = 0; i <= digitViews.length - 1; i++) {
            digitViews[i].setText("");
        }

        binding.codeInput.setOnKeyListener(new OtpKeyListener(this, 0));
        binding.codeInput.addTextChangedListener(new TextChangeCallbacks(this, 5));

        binding.container.setOnTouchListener(new TouchCallbacks(9, this));
    }

    public final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        final ComponentOtpCodeBinding s = binding;

        s.codeInput.requestFocus();

        imm.showSoftInput(s.codeInput, InputMethodManager.SHOW_IMPLICIT);

        for (TextView digitView : digitViews) {
            digitView.setSelected(false);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
    }

    public String getText() {
        return binding.codeInput.getText().toString();
    }

    public void setDigits(String digits) {
        // Accepts a string of any length, and a null string throws NullPointerException at
        // toCharArray. The four views are then cleared, not filled from the new array.
        this.digits = digits.toCharArray();

        isUpdating = false;

        for (int i = 0; i <= digitViews.length - 1; i++) {
            digitViews[i].setText("");
        }

        isUpdating = true;
    }

    public void setListener(OtpCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Writing to codeInput fires its TextWatcher before the loop fills the views. The text must
     * have at most four characters, or the fifth index throws ArrayIndexOutOfBoundsException. For
     * example, "12" fills views 0 and 1 and leaves views 2 and 3 with their previous text.
     */
    public void setText(String text) {
        binding.codeInput.setText(text);

        for (int i = 0; i <= text.length() - 1; i++) {
            digitViews[i].setText(String.valueOf(text.charAt(i)));
        }
    }
}
