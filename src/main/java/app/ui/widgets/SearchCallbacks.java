package app.ui.widgets;

/**
 * Callbacks for search input; query and suggestion arrive as plain strings. Only the settled text
 * (onSuggestionSelected) must be handled, so a lambda can stand for the whole listener.
 */
public interface SearchCallbacks {
    default void onSearchTextChanged(String query) {}
    default void onSearchSubmitted(String query) {}
    default void onSearchCleared() {}
    void onSuggestionSelected(String suggestion);
    default void onSearchDismissed() {}
}
