package app.api.callback;

/**
 * The vehicle brand search: the term typed, which VehicleEventSubscriber sends to the brand
 * search.
 */
public final class BrandSearchEvent {
    public final String term;

    public BrandSearchEvent(String term) {
        this.term = term;
    }
}
