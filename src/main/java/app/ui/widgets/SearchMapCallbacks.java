package app.ui.widgets;

/**
 * Interface with no members; the listeners in this package cast it to SearchMapActivity.
 */
public interface SearchMapCallbacks {
}
