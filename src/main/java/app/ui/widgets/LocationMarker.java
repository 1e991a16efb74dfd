package app.ui.widgets;

import br.com.dormerix.zonaazul.model.BusinessCard;

import com.google.android.gms.maps.model.LatLng;

/**
 * A map item pairing a LatLng with a business card. ClusterMarkerRenderer treats a null card as a
 * plain pin.
 */
public final class LocationMarker {
    public final LatLng position;
    public final BusinessCard businessCard;

    public LocationMarker(double latitude, double longitude, BusinessCard businessCard) {
        this.position = new LatLng(latitude, longitude);
        this.businessCard = businessCard;
    }
}
