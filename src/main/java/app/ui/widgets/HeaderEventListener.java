package app.ui.widgets;

/**
 * Set on a ComboSelectorView for its header action; TollTagCallbacks runs the action for the
 * listener it finds there.
 */
public interface HeaderEventListener {
}
