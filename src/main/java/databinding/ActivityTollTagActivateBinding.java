/*
 * Drives the tag activation screen from two variables: the vehicle whose plate is shown and
 * whether the terms are accepted. Each setter stores its value and invalidates the binding.
 * executeBindings then writes the plate into the vehicle text and passes the accepted flag to the
 * nested terms binding. The terms include gets its binding through a constructor, while the app
 * bar uses its bind method. The confirm button, vehicle card and loading view are exposed for
 * callers to wire.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import app.databinding.TermsBinding;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_toll_tag_activate: the app bar, the vehicle the tag goes on (variable vehicle) with the card that changes it, the terms to accept (agreed) and the confirm button, and the loading view. */
public final class ActivityTollTagActivateBinding extends ViewDataBinding {
    /**
     * Slots run 1 to 7, so the array passed to mapBindings has 8.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.vehicle_card, 3);
        viewIds.put(R.id.vehicle_text, 4);
        viewIds.put(R.id.terms, 5);
        viewIds.put(R.id.confirm_button, 6);
        viewIds.put(R.id.loading_view, 7);
    }

    public final AppBarActionsBinding toolbarView;
    public final LinearLayout content;
    public final LinearLayout vehicleCard;
    public final TextView vehicleText;
    public final TermsBinding terms;
    public final Button confirmButton;
    public final LoadingView loadingView;
    public Vehicle mVehicle;
    /**
     * Starts false, so the first pass hands false to the terms binding.
     */
    public boolean mAgreed;
    private boolean dirty = true;

    public ActivityTollTagActivateBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, null, viewIds));
    }

    private ActivityTollTagActivateBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbarView = AppBarActionsBinding.bind(component, (View) views[1]);
        this.content = (LinearLayout) views[2];
        this.vehicleCard = (LinearLayout) views[3];
        this.vehicleText = (TextView) views[4];
        this.terms = new TermsBinding(component, (View) views[5]);
        this.confirmButton = (Button) views[6];
        this.loadingView = (LoadingView) views[7];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityTollTagActivateBinding bind(DataBindingComponent component, View root) {
        return new ActivityTollTagActivateBinding(component, root);
    }

    public void setVehicle(Vehicle value) {
        mVehicle = value;
        invalidateAll();
    }

    public void setAgreed(boolean value) {
        mAgreed = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 252 also carries the vehicle on the vehicle-taxes and traffic-restriction screens. Id
        // 318 sets the agreed flag and must carry a non-null Boolean, or the unboxing throws.
        if (variableId == 252) {
            setVehicle((Vehicle) variable);
            return true;
        }
        if (variableId == 318) {
            setAgreed((Boolean) variable);
            return true;
        }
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
            dirty = false;
        }
        // A null vehicle clears the text instead of failing; otherwise the vehicle's registration
        // plate is shown.
        vehicleText.setText(mVehicle == null ? null : mVehicle.getRegistrationPlate());
        // Pushed on every pass, so the terms binding receives the current mAgreed whenever any
        // variable changes.
        terms.setAccepted(mAgreed);
    }
}
