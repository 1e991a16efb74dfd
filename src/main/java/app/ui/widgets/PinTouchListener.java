/*
 * Touch listener for a PIN view. While a finger is down, every digit cell is shown as selected. On
 * release, the input is focused, the soft keyboard is opened and the selection is cleared.
 */
package app.ui.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import br.com.dormerix.zonaazul.view.PinConfirmView;

public final class PinTouchListener implements View.OnTouchListener {
    public final PinConfirmView pinView;

    public PinTouchListener(PinConfirmView pinConfirmView) {
        this.pinView = pinConfirmView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 1 is MotionEvent.ACTION_UP.
        if (motionEvent.getAction() == 1) {
            PinConfirmView pinConfirmView = this.pinView;
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) pinConfirmView.getContext().getSystemService("input_method");
            this.pinView.binding.input.requestFocus();
            // Focus is requested first so the keyboard attaches to this input; flag 1 is
            // SHOW_IMPLICIT.
            inputMethodManager.showSoftInput(this.pinView.binding.input, 1);
            for (TextView textView : this.pinView.digitViews) {
                textView.setSelected(false);
            }
            return false;
        } else if (motionEvent.getAction() != 0) {
            return false;
        } else {
            PinConfirmView pinConfirmView2 = this.pinView;
            for (TextView textView2 : pinConfirmView2.digitViews) {
                textView2.setSelected(true);
            }
            // Consuming the down event is what lets this view receive the later ACTION_UP.
            return true;
        }
    }
}
