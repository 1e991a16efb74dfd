/*
 * Callback that receives a boolean toggle and, separately, a text value.
 */
package app.sheet;

public interface TextAndToggleCallback {
    void onToggle(boolean z);

    void onText(String str);
}
