/*
 * Holds the brand search screen's views, found by id through a slot table, plus a dirty flag that
 * follows the data binding rebind cycle: invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. No variables or views are bound,
 * so the cycle only moves the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;

/** Views of activity_dealerships_brand: the back button, the brand search field, the brand list, the empty text and the loading view. */
public final class DealershipsBrandBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.search_field, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.empty_view, 4);
        viewIds.put(R.id.loading_view, 5);
    }

    public final ImageView backButton;
    public final SearchTextView searchField;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final LoadingView loadingView;
    /**
     * Starts true, so a new binding reports pending bindings until its first executeBindings.
     */
    private boolean dirty = true;

    public DealershipsBrandBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, viewIds));
    }

    private DealershipsBrandBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.backButton = (ImageView) views[1];
        this.searchField = (SearchTextView) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.emptyView = (TextView) views[4];
        this.loadingView = (LoadingView) views[5];
        setRootTag(root);
        // Marks the binding dirty and queues a rebind as soon as it is built.
        invalidateAll();
    }

    public static DealershipsBrandBinding bind(DataBindingComponent component, View root) {
        return new DealershipsBrandBinding(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The lock on this object guards the flag, which invalidateAll, hasPendingBindings and
        // executeBindings all share.
        synchronized (this) {
            dirty = true;
        }
        // Called outside the lock, so the rebind request does not hold it.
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
            // Only clears the flag; there is nothing to write to the views.
            dirty = false;
        }
    }


    /** The search field under the name the search callbacks use for it (ActionDispatcher). */
    public SearchTextView getSearchInput() {
        return searchField;
    }
}
