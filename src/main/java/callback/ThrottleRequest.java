package callback;

/**
 * The address search near a position (cad/activation/address); the answer comes back as
 * SelectionListEvent or ThrottleFailure with this request, which the search screen keeps as its
 * pendingRequest.
 */
public final class ThrottleRequest {
    public final Double lat;
    public final Double lng;
    public final Float accuracy;
    public final String text;

    public ThrottleRequest(Double lat, Double lng, Float accuracy, String text) {
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
        this.text = text;
    }
}
