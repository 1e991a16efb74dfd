/*
 * Key listener that sets a PinConfirmView's ignoreTextChanges flag when a delete key press begins;
 * it never consumes a key.
 */
package app.ui.widgets;

import android.view.KeyEvent;
import android.view.View;

import br.com.dormerix.zonaazul.view.PinConfirmView;

public final class PinKeyListener implements View.OnKeyListener {
    public final PinConfirmView pinView;

    public PinKeyListener(PinConfirmView pinConfirmView) {
        this.pinView = pinConfirmView;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // 0 is ACTION_DOWN, 67 is KEYCODE_DEL
        if (keyEvent.getAction() != 0 || i != 67) {
            return false;
        }
        this.pinView.ignoreTextChanges = true;
        // Returning false leaves the key unconsumed, so the deletion still reaches the input.
        return false;
    }
}
