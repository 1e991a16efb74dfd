/*
 * Callback pair reporting either a failure with a message or success.
 */
package app.ui.widgets;

public interface StatusListener {
    void onError(String str);
    void onSuccess();
}
