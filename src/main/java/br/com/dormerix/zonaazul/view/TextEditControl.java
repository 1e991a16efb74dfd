/*
 * An EditText that hands the back key to a cancel callback before the keyboard can act on it.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.widgets.CancelCallback;

import br.com.jalravo.R;

public class TextEditControl extends AppCompatEditText {

    public CancelCallback listener;

    public TextEditControl(Context context) {
        super(context, null);
    }

    public TextEditControl(Context context, AttributeSet attrs) {
        // Applies the theme's editTextStyle as the default style.
        super(context, attrs, R.attr.editTextStyle);
    }


    /**
     * With a listener set, both the down and the up back events are consumed, so the keyboard
     * never gets them, and onCancel fires once, on the up event. Without a listener, the default
     * handling runs.
     */
    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onCancel();
            }
            return true;
        }

        return super.onKeyPreIme(keyCode, event);
    }


    public void setListener(CancelCallback listener) {
        this.listener = listener;
    }
}
