package app.api.callback;

/**
 * The referrer promotion that an install came with: the uid of the referring user.
 */
public final class ReferrerPromotion {
    public final String uid;

    public ReferrerPromotion(String uid) {
        this.uid = uid;
    }
}
