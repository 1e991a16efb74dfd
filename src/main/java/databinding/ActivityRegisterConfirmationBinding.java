/*
 * Gives the registration confirmation screen typed access to its app bar and three buttons, found
 * through viewIds. It has no variables: setVariable accepts no id, and executeBindings only clears
 * the dirty flag that invalidateAll sets, so a rebind writes no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_register_confirmation: the app bar and the three next steps (vehicle, payment, park). */
public final class ActivityRegisterConfirmationBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_layout, 1);
        viewIds.put(R.id.vehicle_button, 2);
        viewIds.put(R.id.payment_button, 3);
        viewIds.put(R.id.park_button, 4);
    }

    public final CustomAppBarHelp toolbarLayout;
    public final Button vehicleButton;
    public final Button paymentButton;
    public final Button parkButton;
    private boolean dirty = true;

    public ActivityRegisterConfirmationBinding(DataBindingComponent component, View root) {
        // The array has five slots: 1 to 4 come from viewIds, and slot 0 is not read.
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private ActivityRegisterConfirmationBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The app bar is kept as the custom view itself, not wrapped in a nested binding.
        this.toolbarLayout = (CustomAppBarHelp) views[1];
        this.vehicleButton = (Button) views[2];
        this.paymentButton = (Button) views[3];
        this.parkButton = (Button) views[4];
        setRootTag(root);
        // The binding is marked dirty, so hasPendingBindings reports true until the library runs
        // executeBindings once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        synchronized (this) {
            dirty = false;
        }
    }
}
