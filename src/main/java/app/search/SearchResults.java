/*
 * Holds the five result lists for a search, fixed at construction. The lists are stored as passed,
 * not copied, so ComponentFactory's default shares one empty list across all five fields.
 */
package app.search;

import java.util.List;

public final class SearchResults {
    public final List autocompletes;
    public final List favorites;
    public final List recents;
    public final List cities;
    public final List neighborhoods;

    public SearchResults(List autocompletes, List favorites, List recents, List cities, List neighborhoods) {
        this.autocompletes = autocompletes;
        this.favorites = favorites;
        this.recents = recents;
        this.cities = cities;
        this.neighborhoods = neighborhoods;
    }
}
