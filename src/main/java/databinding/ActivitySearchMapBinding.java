package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.MarkerViews;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SearchMapView;
import br.com.jalravo.R;

/** Views of activity_search_map: the map block, the search field with its results, the nearby places list, the confirm and close buttons and the loading view. */
public final class ActivitySearchMapBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content_layout, 1);
        viewIds.put(R.id.search_overlay, 2);
        viewIds.put(R.id.close_button, 3);
        viewIds.put(R.id.search_field, 4);
        viewIds.put(R.id.search_results_container, 5);
        viewIds.put(R.id.address_list, 6);
        viewIds.put(R.id.proximity_container, 7);
        viewIds.put(R.id.proximity_title, 8);
        viewIds.put(R.id.location_denied_view, 9);
        viewIds.put(R.id.proximity_list_container, 10);
        viewIds.put(R.id.proximity_list, 11);
        viewIds.put(R.id.empty_proximity_view, 12);
        viewIds.put(R.id.confirm_button, 13);
        viewIds.put(R.id.search_loading, 14);
        viewIds.put(R.id.my_location_button, 15);
    }

    public final View contentLayout;
    public final View searchOverlay;
    public final View closeButton;
    public final SearchMapView searchField;
    public final View searchResultsContainer;
    public final RecyclerView addressList;
    public final View proximityContainer;
    public final View proximityTitle;
    public final View locationDeniedView;
    public final View proximityListContainer;
    public final RecyclerView proximityList;
    public final View emptyProximityView;
    public final View confirmButton;
    public final LoadingView loadingView;
    public final View myLocationButton;
    public final MarkerViews mapMarkers;
    // The views under the names the map's listeners use (app/base/SearchMapListener, SearchMapRunnable):
    // the map (its marker layer's root), the bottom panel with the confirm button that the keyboard
    // lifts, and the search bar.
    public final ViewGroup mapContainer;
    public final View bottomBar;
    public final SearchMapView searchActions;

    public ActivitySearchMapBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivitySearchMapBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.contentLayout = (View) views[1];
        this.searchOverlay = (View) views[2];
        this.closeButton = (View) views[3];
        this.searchField = (SearchMapView) views[4];
        this.searchResultsContainer = (View) views[5];
        this.addressList = (RecyclerView) views[6];
        this.proximityContainer = (View) views[7];
        this.proximityTitle = (View) views[8];
        this.locationDeniedView = (View) views[9];
        this.proximityListContainer = (View) views[10];
        this.proximityList = (RecyclerView) views[11];
        this.emptyProximityView = (View) views[12];
        this.confirmButton = (View) views[13];
        this.loadingView = (LoadingView) views[14];
        this.myLocationButton = (View) views[15];
        this.mapMarkers = new MarkerViews(component, root.findViewById(R.id.map_markers));
        this.mapContainer = (ViewGroup) this.mapMarkers.getRoot();
        this.bottomBar = this.proximityContainer;
        this.searchActions = this.searchField;
        setRootTag(root);
    }

    /** Shows the location-denied message in place of the nearby places. */
    public void setLocationDenied(boolean denied) {
        locationDeniedView.setVisibility(denied ? View.VISIBLE : View.GONE);
    }

    /** The map's overlay (mapMarkers.overlay), shown with the first location (TaskRunner kind 24). */
    public View getOverlay() {
        return mapMarkers.overlay;
    }

}
