/*
 * Callback with one no-argument method, onCancel, for reporting a cancellation.
 */
package app.ui.widgets;

public interface CancelCallback {
    void onCancel();
}
