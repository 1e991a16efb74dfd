/*
 * Callback that receives a boolean toggle through onToggle2.
 */
package app.sheet;

public interface ToggleCallback {
    void onToggle2(boolean z);
}
