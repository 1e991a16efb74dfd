/*
 * Binds the fuel control barrier layout, which has no data variables: the constructor looks up the
 * app bar, the explanation text and the action button by id once and keeps them in final fields.
 * The only state is a dirty flag, guarded by the instance lock. invalidateAll sets the flag and
 * asks for a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import br.com.jalravo.R;

/** Views of activity_fuel_control_barrier: the app bar, the explanation and the button that opens the fuel control. */
public final class FuelControlBarrierBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.action_button, 3);
    }

    public final AppBarActionsBinding toolbarView;
    public final TextView content;
    public final Button actionButton;
    private boolean dirty = true;

    public FuelControlBarrierBinding(DataBindingComponent component, View root) {
        // The array size 4 covers slot 0 and the three slots numbered in viewIds, so a new entry
        // in viewIds needs this count raised.
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private FuelControlBarrierBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The app bar is an included layout, so it gets its own binding over the view found in
        // slot 1.
        this.toolbarView = AppBarActionsBinding.bind(component, (View) views[1]);
        this.content = (TextView) views[2];
        this.actionButton = (Button) views[3];
        setRootTag(root);
        // Starts the first binding pass.
        invalidateAll();
    }

    public static FuelControlBarrierBinding bind(DataBindingComponent component, View root) {
        return new FuelControlBarrierBinding(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so every id is refused.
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
            // There is nothing to bind, but clearing the flag is what makes hasPendingBindings
            // return false after a pass.
            dirty = false;
        }
    }
}
