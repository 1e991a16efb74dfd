/*
 * Holds the unknown-model screen's views and shows the brand that the model is being typed for.
 * setVehicleBrand stores the brand and calls invalidateAll, which marks the binding dirty under
 * the lock and requests a rebind; executeBindings then clears the flag and writes the brand name.
 * The header is an included layout bound by id, and the other views come from mapBindings through
 * viewIds. The constructor's own invalidateAll makes the first pass run without any setter being
 * called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.model.VehicleBrand;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

/** Views of activity_register_unknown_model: the app bar, the brand the model is typed for, the model field and the continue button. */
public final class RegisterUnknownModelBinding extends ViewDataBinding {
    /**
     * Slots 1 to 4 match the casts in the private constructor and fit in the array of size 5
     * passed to mapBindings.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content, 1);
        viewIds.put(R.id.brand_text, 2);
        viewIds.put(R.id.input_text, 3);
        viewIds.put(R.id.primary_button, 4);
    }

    public final AppBarActionsBinding header;
    public final LinearLayout content;
    public final TextView brandText;
    public final FormMaskedInputView inputText;
    public final Button primaryButton;
    /**
     * This field is public and mutable, and assigning it directly skips the rebind that
     * setVehicleBrand requests.
     */
    public VehicleBrand mVehicleBrand;
    private boolean dirty = true;

    public RegisterUnknownModelBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private RegisterUnknownModelBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.header = AppBarActionsBinding.bind(component, root.findViewById(R.id.header));
        this.content = (LinearLayout) views[1];
        this.brandText = (TextView) views[2];
        this.inputText = (FormMaskedInputView) views[3];
        this.primaryButton = (Button) views[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setVehicleBrand(VehicleBrand vehicleBrand) {
        this.mVehicleBrand = vehicleBrand;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are never recognised, so the brand comes only through setVehicleBrand.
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
        // A null brand clears the text.
        brandText.setText(mVehicleBrand != null ? mVehicleBrand.getBrand() : null);
    }
}
