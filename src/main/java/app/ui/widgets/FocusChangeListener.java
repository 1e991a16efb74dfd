package app.ui.widgets;

import android.view.View;

/**
 * Focus-change listener that stores a mode but ignores every focus event, whatever view or focus
 * state arrives; both private helpers have empty bodies.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusChangeListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // No mode reacts to focus changes.
        int mode = this.mode;
    }

    private final void onFocusLost(View source, boolean focused) {
    }

    private final void onFocusGained(View source, boolean focused) {
    }
}
