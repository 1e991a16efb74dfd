/*
 * Exposes the model-search screen's views as typed fields: the search bar, its field and progress
 * strip, the results list, the empty text, the confirm area with its two buttons, and the loading
 * overlay. The public constructor runs mapBindings once over the view tree with a 10-slot array
 * and viewIds, and the private constructor casts slots 1 to 9 into the fields. The screen declares
 * no variables, so the only state is the dirty flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it, all under the binding's monitor.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dormerix.zonaazul.view.IndeterminateProgressBar;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;

/** Views of activity_vehicle_search_model: the search bar (with its progress strip), the result list, the empty text, the confirm and manual-entry buttons and the loading view. */
public final class VehicleSearchModelBinding extends ViewDataBinding {
    /**
     * Maps each view id to the slot it fills. Slots run from 1 to 9, and any new slot must stay
     * below the array size passed to mapBindings.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.search_bar, 1);
        viewIds.put(R.id.search_view, 2);
        viewIds.put(R.id.search_loading, 3);
        viewIds.put(R.id.recycler_view, 4);
        viewIds.put(R.id.empty_view, 5);
        viewIds.put(R.id.confirm_container, 6);
        viewIds.put(R.id.confirm_button, 7);
        viewIds.put(R.id.manual_button, 8);
        viewIds.put(R.id.loading_view, 9);
    }

    /**
     * The search bar is bound as a plain LinearLayout, not an included binding, so only the
     * container view is available through this field.
     */
    public final LinearLayout toolbar;
    public final SearchTextView searchView;
    public final IndeterminateProgressBar searchLoading;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final LinearLayout confirmContainer;
    public final Button confirmButton;
    public final Button manualButton;
    public final LoadingView loading;

    /** The search field and the results list under the names the search listener (ActionDispatcher) reads. */
    public SearchTextView getSearchInput() {
        return searchView;
    }

    /**
     * Returns the same view as recyclerView, so both names always refer to one list.
     */
    public RecyclerView getResultsList() {
        return recyclerView;
    }
    /**
     * This starts as true, so a new binding reports pending work until its first executeBindings.
     */
    private boolean dirty = true;

    public VehicleSearchModelBinding(DataBindingComponent component, View root) {
        // Size 10 covers slots 0 to 9; slot 0 is never read.
        this(component, root, mapBindings(component, root, 10, null, viewIds));
    }

    private VehicleSearchModelBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The casts must match the view types in the layout, or construction throws
        // ClassCastException.
        this.toolbar = (LinearLayout) views[1];
        this.searchView = (SearchTextView) views[2];
        this.searchLoading = (IndeterminateProgressBar) views[3];
        this.recyclerView = (RecyclerView) views[4];
        this.emptyView = (TextView) views[5];
        this.confirmContainer = (LinearLayout) views[6];
        this.confirmButton = (Button) views[7];
        this.manualButton = (Button) views[8];
        this.loading = (LoadingView) views[9];
        // Lets the library find this binding from its root view.
        setRootTag(root);
        invalidateAll();
    }

    public static VehicleSearchModelBinding bind(DataBindingComponent component, View root) {
        return new VehicleSearchModelBinding(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // Defers the actual binding to a later pass.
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
            // There is no data to push into the views, so this only clears the pending flag.
            dirty = false;
        }
    }

}
