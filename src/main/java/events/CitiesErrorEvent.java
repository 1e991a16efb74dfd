package events;

import api.ApiFailure;
import retrofit2.Response;

/** A city search failed (posted as app.api.callback.ParkingFailure): the search, and the response or the throwable. */
public class CitiesErrorEvent extends ApiFailure {
    public CitiesErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
