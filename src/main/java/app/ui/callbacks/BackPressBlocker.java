/*
 * A back-press callback with an empty handler: while it is enabled, it consumes back presses and
 * nothing happens.
 */
package app.ui.callbacks;

import androidx.activity.OnBackPressedCallback;

public final class BackPressBlocker extends OnBackPressedCallback {
    @Override
    public void handleOnBackPressed() {
    }

    public BackPressBlocker(boolean enabled) {
        super(enabled);
    }
}
