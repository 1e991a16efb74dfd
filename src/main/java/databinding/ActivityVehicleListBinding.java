/*
 * Holds final references to the vehicle list screen's app bar, pull-to-refresh wrapper, list and
 * loading view. The public constructor gets an array from mapViews keyed by viewIds, and the
 * private one casts each slot to its field. There is no data binding or rebind state in this
 * class.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_vehicle_list: the app bar, the pull-to-refresh list of vehicles and the
 * loading overlay.
 */
public final class ActivityVehicleListBinding extends StaticBinding {
    /**
     * Gives each id the index that the casts below read; no field reads index 0. A wrong pairing
     * gives a ClassCastException or a null field.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.navigation_bar, 1);
        viewIds.put(R.id.swipe_refresh, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.loading_view, 4);
    }

    public final CustomAppBarHelp navigationBar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;

    public ActivityVehicleListBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityVehicleListBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.navigationBar = (CustomAppBarHelp) views[1];
        this.swipeRefresh = (SwipeRefreshLayout) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.loadingView = (LoadingView) views[4];
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
    }
}
