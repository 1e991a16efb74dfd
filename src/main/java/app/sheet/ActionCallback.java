/*
 * Callback contract offering a plain action and a boolean toggle.
 */
package app.sheet;

public interface ActionCallback {
    void onAction();

    void onToggle(boolean z);
}
