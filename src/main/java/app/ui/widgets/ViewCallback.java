/*
 * Callback handed a View through onViewReady.
 */
package app.ui.widgets;

import android.view.View;

public interface ViewCallback {
    void onViewReady(View view);
}
