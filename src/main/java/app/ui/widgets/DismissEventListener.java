package app.ui.widgets;

/**
 * Set on a ComboSelectorView to be told when the sheet closes: AnimationEndListener hands the
 * closed sheet's listener on when the hide animation ends.
 */
public interface DismissEventListener {
}
