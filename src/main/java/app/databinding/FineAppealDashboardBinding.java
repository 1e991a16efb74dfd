/*
 * Declares no variables, so its job is only to find the six views once and expose them. Callers
 * fill the list and toggle the empty and loading views themselves. The dirty flag just records
 * that a rebind was requested, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_fine_appeal_dashboard: the app bar, the content (appeal list and action button), the empty message and the loading view. */
public final class FineAppealDashboardBinding extends ViewDataBinding {
    /**
     * Slot numbers for mapBindings. They must match the indices read in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.item_list, 3);
        viewIds.put(R.id.action_button, 4);
        viewIds.put(R.id.empty_view, 5);
        viewIds.put(R.id.loading_view, 6);
    }

    public final AppBarActionsBinding appBar;
    public final LinearLayout content;
    public final RecyclerView itemList;
    public final Button actionButton;
    public final TextView emptyView;
    public final LoadingView loadingView;

    private boolean dirty = true;

    public FineAppealDashboardBinding(DataBindingComponent component, View root) {
        // Seven slots, one past the largest index in viewIds.
        this(component, root, mapBindings(component, root, 7, null, viewIds));
    }

    private FineAppealDashboardBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The included app bar is wrapped in its own binding, built on the view mapped to slot 1.
        this.appBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.content = (LinearLayout) views[2];
        this.itemList = (RecyclerView) views[3];
        this.actionButton = (Button) views[4];
        this.emptyView = (TextView) views[5];
        this.loadingView = (LoadingView) views[6];
        setRootTag(root);
        invalidateAll();
    }

    /** The binding of an included activity_fine_appeal_dashboard layout: its views found under the include's root. */
    public static FineAppealDashboardBinding bind(DataBindingComponent component, View root) {
        return new FineAppealDashboardBinding(component, root);
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        
        // No variable ids are known here, so every call reports the variable as unhandled.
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
        // Cleared under the same lock as invalidateAll and hasPendingBindings, so the flag is read
        // and written consistently across threads.
        synchronized (this) {
            dirty = false;
        }

    }
}
