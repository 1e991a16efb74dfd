/*
 * Binds the fuel-type selection screen: views are found through viewIds, and the app bar through a
 * nested AppBarActionsBinding. mSingleShot can be set by setSingleShot or through setVariable with
 * id 311. Either way the binding is marked dirty and a rebind is requested. executeBindings only
 * clears the dirty flag and writes no view, so from this class the value changes nothing on
 * screen.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_fuel_control_type: the app bar, the fuel subtype list, the bottom bar with the confirm button and the loading view; singleShot (a fueling registered on its own) is kept for the layout. */
public final class ActivityFuelControlTypeBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.navigation_bar, 1);
        viewIds.put(R.id.recycler_view, 2);
        viewIds.put(R.id.bottom_container, 3);
        viewIds.put(R.id.confirm_button, 4);
        viewIds.put(R.id.loading_view, 5);
    }

    public final AppBarActionsBinding navigationBar;
    public final RecyclerView recyclerView;
    public final LinearLayout bottomContainer;
    public final Button confirmButton;
    public final LoadingView loading;
    public boolean mSingleShot;
    private boolean dirty = true;

    public ActivityFuelControlTypeBinding(DataBindingComponent component, View root) {
        // The array has six slots: 1 to 5 come from viewIds, and slot 0 is not read.
        this(component, root, mapBindings(component, root, 6, null, viewIds));
    }

    private ActivityFuelControlTypeBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.navigationBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.recyclerView = (RecyclerView) views[2];
        this.bottomContainer = (LinearLayout) views[3];
        this.confirmButton = (Button) views[4];
        this.loading = (LoadingView) views[5];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityFuelControlTypeBinding bind(DataBindingComponent component, View root) {
        return new ActivityFuelControlTypeBinding(component, root);
    }

    public void setSingleShot(boolean value) {
        mSingleShot = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 311) {
            // The value is cast to Boolean and unboxed: null throws NullPointerException, and a
            // value of another type throws ClassCastException.
            setSingleShot((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // dirty shares this lock with hasPendingBindings and executeBindings.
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
        // Clearing the flag is the whole rebind, and it makes hasPendingBindings return false
        // until the next invalidateAll.
        synchronized (this) {
            dirty = false;
        }
    }
}
