/*
 * Pairs an owner id with a raw HashMap stored as passed, so later changes by the caller show
 * through.
 */
package app.api.callback;

import java.util.HashMap;

public final class HashMapWithOwner {
    public final Long ownerId;
    public final HashMap extras;

    public HashMapWithOwner(Long ownerId, HashMap extras) {
        this.ownerId = ownerId;
        this.extras = extras;
    }
}
