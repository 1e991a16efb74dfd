/*
 * Binds the gas station list screen's views and keeps a single dirty flag for the data-binding
 * rebind cycle. No variables are accepted, so executeBindings has nothing to write and only clears
 * the flag that invalidateAll sets. The toolbar is an included layout wrapped in its own binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_fuel_control_gas_station_list: the app bar, the gas station list and the loading view. */
public final class GasStationListBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.recycler_view, 2);
        viewIds.put(R.id.loading_view, 3);
    }

    public final AppBarActionsBinding toolbarView;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;
    /**
     * True from construction until the first executeBindings, and again after each invalidateAll;
     * hasPendingBindings reports it.
     */
    private boolean dirty = true;

    public GasStationListBinding(DataBindingComponent component, View root) {
        // The size 4 must exceed the largest index in viewIds (3), or the casts in the private
        // constructor would read past the end of the array.
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private GasStationListBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbarView = AppBarActionsBinding.bind(component, (View) views[1]);
        this.recyclerView = (RecyclerView) views[2];
        this.loadingView = (LoadingView) views[3];
        setRootTag(root);
        invalidateAll();
    }

    public static GasStationListBinding bind(DataBindingComponent component, View root) {
        return new GasStationListBinding(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so generic setVariable calls leave this binding unchanged.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the binding's lock, since invalidation can come from
        // a different thread than the one that runs the rebind.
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
}
