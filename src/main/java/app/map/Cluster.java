/*
 * Read-only view of a map cluster: position, item count, and items.
 */
package app.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster {
    LatLng getPosition();

    int getSize();

    Collection getItems();
}
