/*
 * Binds the option row layout, which has no variables of its own. The nested option view is
 * wrapped in a SimpleBinding. A dirty flag tracks pending work: invalidateAll sets it and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.jalravo.R;

/** Views of component_bottom_options: the option row under a form (its text and arrow). */
public final class BottomOptionsBinding extends ViewDataBinding {
    /**
     * Left empty, so no view is looked up by slot.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
    }

    public final SimpleBinding option;
    /**
     * Starts true, and the constructor also calls invalidateAll, so a new binding reports pending
     * work until its first executeBindings.
     */
    private boolean dirty = true;

    public BottomOptionsBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 1, null, viewIds));
    }

    private BottomOptionsBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.option = new SimpleBinding(component, root.findViewById(R.id.option), 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Every read and write of dirty holds this object's lock.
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
