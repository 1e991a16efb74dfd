/*
 * Binds the insurer quote request screen. The constructor resolves the app bar binding, the plate
 * text, two masked inputs, the submit button and the loading view, and takes the FrameLayout root
 * as content. Only the plate is data-bound: setVehicle stores the vehicle and invalidates, and
 * executeBindings writes the plate when the lock-guarded dirty flag is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_insurer_request_quote: the app bar, the vehicle's plate (from vehicle), the
 * two form inputs, the submit button and the loading overlay; content is the root.
 */
public final class InsurerQuoteBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar_view, 1);
        viewIds.put(R.id.plate_text, 2);
        viewIds.put(R.id.input_zip_code, 3);
        viewIds.put(R.id.input_number, 4);
        viewIds.put(R.id.submit_button, 5);
        viewIds.put(R.id.loading_view, 6);
    }

    public final FrameLayout content;
    public final AppBarActionsBinding appBar;
    public final TextView plateText;
    public final FormMaskedInputView primaryInput;
    public final FormMaskedInputView secondaryInput;
    public final Button submitButton;
    public final LoadingView loadingView;
    public Vehicle mVehicle;
    private boolean dirty = true;

    public InsurerQuoteBinding(DataBindingComponent component, View root) {
        // The size 7 holds slot 0 plus the six slots numbered in viewIds.
        this(component, root, mapBindings(component, root, 7, null, viewIds));
    }

    private InsurerQuoteBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The root is cast to FrameLayout, so the layout's root must be one; it has no entry in
        // viewIds.
        this.content = (FrameLayout) root;
        // The included app bar gets its own binding over slot 1.
        this.appBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.plateText = (TextView) views[2];
        this.primaryInput = (FormMaskedInputView) views[3];
        this.secondaryInput = (FormMaskedInputView) views[4];
        this.submitButton = (Button) views[5];
        this.loadingView = (LoadingView) views[6];
        setRootTag(root);
        // Because dirty starts true, this first pass writes the plate, which is null until a
        // vehicle is set.
        invalidateAll();
    }

    /**
     * The plate changes on the next scheduled pass, not here.
     */
    public void setVehicle(Vehicle vehicle) {
        this.mVehicle = vehicle;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The vehicle is reachable only through setVehicle; every variable id is refused.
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
            // Returns early when nothing changed, so a pass without a new vehicle leaves the text
            // alone.
            if (!dirty) return;
            dirty = false;
        }
        // A null vehicle clears the plate.
        plateText.setText(mVehicle != null ? mVehicle.getRegistrationPlate() : null);
    }
}
