/*
 * Holds the five views of the vehicle brand search layout. The public constructor hands the root
 * and viewIds to mapViews. The private one reads the returned array at the slots viewIds assigns,
 * casts each entry to its view type and tags the root. No variables are bound, so nothing here
 * changes after construction.
 */
package y7;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.view.IndeterminateProgressBar;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;

/**
 * Views of activity_insurer_quote_search_vehicle_brand (the insurer quote's vehicle brand search): the back button,
 * the search field, the brands, the empty view and the loading strip.
 */
public final class ActivityInsurerQuoteSearchVehicleBrandBinding extends app.databinding.StaticBinding {
    /**
     * Each id's number is the array slot the private constructor reads, so the array must reach
     * index 5.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.search_view, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.empty_view, 4);
        viewIds.put(R.id.loading_view, 5);
    }

    public final View backButton;
    public final SearchTextView searchView;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final IndeterminateProgressBar loadingView;

    public ActivityInsurerQuoteSearchVehicleBrandBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityInsurerQuoteSearchVehicleBrandBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // Each cast must match the class the layout declares at that id. Any other class there
        // throws a ClassCastException as soon as the binding is built.
        this.backButton = (View) views[1];
        this.searchView = (SearchTextView) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.emptyView = (View) views[4];
        this.loadingView = (IndeterminateProgressBar) views[5];
        setRootTag(root);
    }
}
