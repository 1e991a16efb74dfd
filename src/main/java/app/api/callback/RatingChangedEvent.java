package app.api.callback;

/** The user changed the app rating in the web view's rating bar: the stars given. */
public final class RatingChangedEvent {
    public final int rating;

    public RatingChangedEvent(int rating) {
        this.rating = rating;
    }
}
