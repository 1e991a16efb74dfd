/*
 * EventBus payload that searchPlaces posts, holding one search's autocomplete results.
 */
package app.location;

import java.util.ArrayList;

public final class LocationHistory {
    public ArrayList items;
}
