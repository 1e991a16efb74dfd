package events;

import app.builder.AttributeBuilder;

import java.util.List;

/** The cities a city search found (posted as app.api.callback.ItemListUpdateEvent): the search, and its cities. */
public class CitiesLoadedEvent extends AttributeBuilder {
    public final List cities;

    public CitiesLoadedEvent(Object request, List cities) {
        super(request, 9);
        this.cities = cities;
    }
}
