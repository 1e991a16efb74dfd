package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.ParkingSpaceBoardView;
import br.com.jalravo.R;

/**
 * Views of activity_base_map (app.base.BaseMapActivity): the map's frame (its size gives the
 * search radius), the centre pin with its shadow and loading view, and the selected business
 * card's container with the card and a garage's space board; the map and list tabs and the list.
 */
public final class ActivityBaseMapBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.map_view, 1);
        viewIds.put(R.id.marker_shadow, 2);
        viewIds.put(R.id.marker_view, 3);
        viewIds.put(R.id.loading_view, 4);
        viewIds.put(R.id.card_container, 5);
        viewIds.put(R.id.card_view, 6);
        viewIds.put(R.id.board, 7);
        viewIds.put(R.id.tab_layout, 8);
        viewIds.put(R.id.list_view, 9);
    }

    public final FrameLayout mapView;
    public final ImageView markerShadow;
    public final ImageView markerView;
    public final LoadingView loadingView;
    public final ConstraintLayout cardContainer;
    public final MapBusinessCardBinding cardView;
    /** The selected garage's space board (ParkingGaragesActivity). */
    public final ParkingSpaceBoardView board;
    /** The map and list pages' tabs, and the list page's cards. */
    public final TabLayout tabLayout;
    public final RecyclerView listView;

    public ActivityBaseMapBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityBaseMapBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.mapView = (FrameLayout) views[1];
        this.markerShadow = (ImageView) views[2];
        this.markerView = (ImageView) views[3];
        this.loadingView = (LoadingView) views[4];
        this.cardContainer = (ConstraintLayout) views[5];
        this.cardView = MapBusinessCardBinding.bind(component, (View) views[6]);
        this.board = (ParkingSpaceBoardView) views[7];
        this.tabLayout = (TabLayout) views[8];
        this.listView = (RecyclerView) views[9];
        setRootTag(root);
    }
}
