package app.ui.widgets;

/**
 * Callbacks for search input; query and suggestion arrive as plain strings.
 */
public interface SearchCallbacks {
    void onSearchTextChanged(String query);
    void onSearchSubmitted(String query);
    void onSearchCleared();
    void onSuggestionSelected(String suggestion);
    void onSearchDismissed();
}
