package events;

import app.api.callback.SearchRequestEvent;

/**
 * The city sheet's search (POST cities/search): the text and the position it is searched around, as the cities
 * handler's SearchRequestEvent; answered by CitiesLoadedEvent or CitiesErrorEvent.
 */
public final class SearchRequest extends SearchRequestEvent {
    public SearchRequest(String text, Double latitude, Double longitude, Float accuracy) {
        super(text, latitude, longitude, accuracy);
    }
}
