package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a binding that only holds view references: the layout declares no variables, so there
 * is nothing to execute, and every variable id is refused.
 */
public abstract class StaticBinding extends ViewDataBinding {

    public StaticBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
    }

    /** The views of root whose ids viewIds lists, each at its index (index 0 is the root). */
    protected static Object[] mapViews(DataBindingComponent component, View root, SparseIntArray viewIds) {
        int count = 1;
        for (int i = 0; i < viewIds.size(); i++) count = Math.max(count, viewIds.valueAt(i) + 1);
        return mapBindings(component, root, count, null, viewIds);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    public final void invalidateAll() {
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
