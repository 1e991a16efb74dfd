package callbacks;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import br.com.dormerix.zonaazul.view.OTPCodeView;

/** A touch on OTPCodeView's cells (kind 9) brings up the keyboard for its hidden field. */
public final class TouchCallbacks implements View.OnTouchListener {
    public final int kind;
    public final OTPCodeView view;

    public TouchCallbacks(int kind, OTPCodeView view) {
        this.kind = kind;
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.showKeyboard();
        }
        return true;
    }
}
