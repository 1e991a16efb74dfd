/*
 * Declares two no-argument callbacks, dismiss and retry, for a dialog's owner.
 */
package app.ui.widgets;

public interface DialogController {
    void dismiss();

    void retry();
}
