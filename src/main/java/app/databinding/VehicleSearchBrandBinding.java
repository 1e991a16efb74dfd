/*
 * Holds the views of the vehicle brand search screen and binds no layout variables. The public
 * constructor finds the views through the viewIds table and hands the resulting array to the
 * private constructor, which casts each slot and wraps the app bar include in its own binding. The
 * dirty flag records whether a rebind is pending: invalidateAll sets it and executeBindings clears
 * it, both under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;

/** Views of activity_vehicle_search_brand: the app bar, the search field, the brand list, the empty message and the loading view. */
public final class VehicleSearchBrandBinding extends ViewDataBinding {
    /**
     * Maps each view id to the index where mapBindings places that view; the private constructor
     * reads the same indexes.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.search_view, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.empty_view, 4);
        viewIds.put(R.id.loading_view, 5);
    }

    public final AppBarActionsBinding appBar;
    public final SearchTextView searchView;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final LoadingView loadingView;

    private boolean dirty = true;

    public VehicleSearchBrandBinding(DataBindingComponent component, View root) {
        // The indexes start at 1, so mapBindings is asked for an array of 6 to hold five views.
        this(component, root, mapBindings(component, root, 6, null, viewIds));
    }

    private VehicleSearchBrandBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The toolbar is an included layout, so it gets its own AppBarActionsBinding rather than a
        // plain view field.
        this.appBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.searchView = (SearchTextView) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.emptyView = (TextView) views[4];
        this.loadingView = (LoadingView) views[5];
        setRootTag(root);
        invalidateAll();
    }

    /** The binding of an included activity_vehicle_search_brand layout: its views found under the include's root. */
    public static VehicleSearchBrandBinding bind(DataBindingComponent component, View root) {
        return new VehicleSearchBrandBinding(component, root);
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        
        // No variable id is accepted, so every call reports that the variable was not handled.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }

    }


    /** The search field under the name the merged adapters use for it (BindingItemAdapter). */
    public SearchTextView getSearchField() {
        return searchView;
    }
}
