package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_heat_map: the app bar, the map (map_fragment) with its content, the placeholder and no-service views and the loader. */
public final class ActivityHeatMapBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.heat_map_content, 2);
        viewIds.put(R.id.map_container, 3);
        viewIds.put(R.id.placeholder_view, 4);
        viewIds.put(R.id.no_services_view, 5);
        viewIds.put(R.id.loader, 6);
    }

    public final CustomAppBarHelp appBar;
    public final View heatMapContent;
    public final View mapContainer;
    public final View placeholderView;
    public final View noServicesView;
    public final LoadingView loader;

    public ActivityHeatMapBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityHeatMapBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.appBar = (CustomAppBarHelp) views[1];
        this.heatMapContent = (View) views[2];
        this.mapContainer = (View) views[3];
        this.placeholderView = (View) views[4];
        this.noServicesView = (View) views[5];
        this.loader = (LoadingView) views[6];
        setRootTag(root);
    }

    // The views under the names TaskRunner kind 22 uses when the first location arrives: the heat
    // map's content shows, the placeholder goes.
    public View getLoadingView() {
        return heatMapContent;
    }

    public View getPlaceholder() {
        return placeholderView;
    }

    public View getOverlay() {
        return heatMapContent;
    }
}
