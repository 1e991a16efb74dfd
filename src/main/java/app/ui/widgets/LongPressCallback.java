/*
 * One no-argument callback, onLongPress, which SlideConfirmLongClickListener invokes on long
 * clicks.
 */
package app.ui.widgets;

public interface LongPressCallback {
    void onLongPress();
}
