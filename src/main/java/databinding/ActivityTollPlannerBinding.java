/*
 * Gives the toll planner screen typed references to its stop list, buttons, axis row, bottom bar
 * and loading view, with the app bar bound as its own include. The layout declares no variables,
 * so setVariable refuses every id and executeBindings only clears the dirty flag. The binding
 * cycle still runs as for any data binding, but it writes nothing to the views. All display
 * changes come from callers working through the public view fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_toll_planner: the app bar, the route's stops, the add-stop and clear buttons, the bottom bar with the calculate button and the loading view. */
public final class ActivityTollPlannerBinding extends ViewDataBinding {
    /**
     * axis_label and axis_icon sit at slots 8 and 9, after the loading view, which sets the array
     * size used below.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.address_recycler, 2);
        viewIds.put(R.id.add_destination_button, 3);
        viewIds.put(R.id.clear_button, 4);
        viewIds.put(R.id.bottom_bar, 5);
        viewIds.put(R.id.confirm_button, 6);
        viewIds.put(R.id.loading_view, 7);
        viewIds.put(R.id.axis_label, 8);
        viewIds.put(R.id.axis_icon, 9);
    }

    public final AppBarActionsBinding toolbar;
    public final RecyclerView addressRecycler;
    public final Button addDestinationButton;
    public final Button clearButton;
    public final LinearLayout bottomBar;
    public final Button confirmButton;
    public final LoadingView loadingView;
    public final TextView axisLabel;
    public final ImageView axisIcon;
    private boolean dirty = true;

    public ActivityTollPlannerBinding(DataBindingComponent component, View root) {
        // The size 10 must exceed the highest slot in viewIds, here 9 for axis_icon, or storing
        // that view would throw an out-of-bounds exception.
        this(component, root, mapBindings(component, root, 10, null, viewIds));
    }

    private ActivityTollPlannerBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.addressRecycler = (RecyclerView) views[2];
        this.addDestinationButton = (Button) views[3];
        this.clearButton = (Button) views[4];
        this.bottomBar = (LinearLayout) views[5];
        this.confirmButton = (Button) views[6];
        this.loadingView = (LoadingView) views[7];
        this.axisLabel = (TextView) views[8];
        this.axisIcon = (ImageView) views[9];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityTollPlannerBinding bind(DataBindingComponent component, View root) {
        return new ActivityTollPlannerBinding(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this layout has no variables to set.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now.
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
        // Only the flag is reset, which makes hasPendingBindings false after the first pass; no
        // view is touched.
        synchronized (this) {
            dirty = false;
        }
    }
}
