package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of layout_map_markers, the map block that the activation and address-search screens include: the map frame, the centre pin and its shadow, the loading and permission overlays, the location buttons and the plate badge. */
public final class MarkerViews extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.map_frame, 1);
        viewIds.put(R.id.map_view, 2);
        viewIds.put(R.id.overlay, 3);
        viewIds.put(R.id.loading_view, 4);
        viewIds.put(R.id.marker_view, 5);
        viewIds.put(R.id.pin_image, 6);
        viewIds.put(R.id.marker_pin, 7);
        viewIds.put(R.id.pin_shadow, 8);
        viewIds.put(R.id.marker_shadow, 9);
        viewIds.put(R.id.center_marker, 10);
        viewIds.put(R.id.center_button, 11);
        viewIds.put(R.id.my_location_button, 12);
        viewIds.put(R.id.search_here_button, 13);
        viewIds.put(R.id.plate_badge, 14);
        viewIds.put(R.id.plate_text, 15);
        viewIds.put(R.id.permission_overlay, 16);
        viewIds.put(R.id.permission_message, 17);
    }

    public final View mapFrame;
    public final View mapView;
    public final View overlay;
    public final View loadingView;
    public final View markerView;
    public final View pinImage;
    public final View markerPin;
    public final View pinShadow;
    public final View markerShadow;
    public final View centerMarker;
    public final View centerButton;
    public final View myLocationButton;
    public final View searchHereButton;
    public final View plateBadge;
    public final TextView plateText;
    public final View permissionOverlay;
    public final View permissionMessage;

    public MarkerViews(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private MarkerViews(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.mapFrame = (View) views[1];
        this.mapView = (View) views[2];
        this.overlay = (View) views[3];
        this.loadingView = (View) views[4];
        this.markerView = (View) views[5];
        this.pinImage = (View) views[6];
        this.markerPin = (View) views[7];
        this.pinShadow = (View) views[8];
        this.markerShadow = (View) views[9];
        this.centerMarker = (View) views[10];
        this.centerButton = (View) views[11];
        this.myLocationButton = (View) views[12];
        this.searchHereButton = (View) views[13];
        this.plateBadge = (View) views[14];
        this.plateText = (TextView) views[15];
        this.permissionOverlay = (View) views[16];
        this.permissionMessage = (View) views[17];
        setRootTag(root);
    }

    /** Binds the included layout_map_markers view. */
    public static MarkerViews bind(View view) {
        return new MarkerViews(null, view);
    }

    /** Shows the plate badge (the plate is set on plateText) when there is a plate. */
    public void setHasPlate(boolean hasPlate) {
        plateBadge.setVisibility(hasPlate ? View.VISIBLE : View.GONE);
    }

    // The permission overlay and the map frame under the names TaskRunner kind 24 uses (the first
    // location shown: the placeholder goes, the map shows).
    public View getPlaceholder() {
        return permissionOverlay;
    }

    public View getMapContainer() {
        return mapFrame;
    }
}
