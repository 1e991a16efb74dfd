// Stand-in for the masked edit text (com.santalu.maskedittext, not served by a registry here).
// No mask is set in this app, so the raw text is the text as typed.
package com.santalu.maskedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskEditText extends AppCompatEditText {
    public MaskEditText(Context context) {
        super(context);
    }

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRawText() {
        return getText() == null ? "" : getText().toString();
    }
}
