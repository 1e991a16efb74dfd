/*
 * Cluster item holding a fixed map position and an optional BusinessCard, which
 * ClusterMarkerRenderer reads to choose icons.
 */
package app.ui.widgets;

import br.com.dormerix.zonaazul.model.BusinessCard;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public final class LocationMarker implements ClusterItem {
    public final LatLng position;
    public final BusinessCard businessCard;

    public LocationMarker(double latitude, double longitude, BusinessCard businessCard) {
        this.position = new LatLng(latitude, longitude);
        this.businessCard = businessCard;
    }

    @Override
    public LatLng getPosition() {
        return this.position;
    }

    /**
     * Returns null, as do getSnippet and getZIndex, so items supply no title, snippet or z-index.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }
}
