package app.ui.widgets;

/**
 * Callback holding one no-argument, no-result method named onDismiss.
 */
public interface DismissListener {
    void onDismiss();
}
