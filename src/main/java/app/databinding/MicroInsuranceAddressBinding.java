/*
 * Maps the address screen's fourteen views by id through mapBindings and keeps them as typed final
 * fields for the activity to read and wire. No expressions are bound: setVariable rejects every
 * id, executeBindings does nothing, and hasPendingBindings always answers false, so a requested
 * rebind has no effect.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_micro_insurance_address: the address form (zip code, street, number, complement, district, city and the state picked from its list), its buttons and the loading overlay. */
public final class MicroInsuranceAddressBinding extends ViewDataBinding {
    /**
     * This id-to-slot table is passed to mapBindings. Each slot number is the index the private
     * constructor casts back, so the view type at each id must match the cast there.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.container, 1);
        viewIds.put(R.id.form_layout, 2);
        viewIds.put(R.id.back_button, 3);
        viewIds.put(R.id.input_zip_code, 4);
        viewIds.put(R.id.input_street, 5);
        viewIds.put(R.id.input_number, 6);
        viewIds.put(R.id.input_complement, 7);
        viewIds.put(R.id.input_district, 8);
        viewIds.put(R.id.input_city, 9);
        viewIds.put(R.id.input_state, 10);
        viewIds.put(R.id.action_button, 11);
        viewIds.put(R.id.state_recycler_view, 12);
        viewIds.put(R.id.continue_button, 13);
        viewIds.put(R.id.loading_view, 14);
    }

    public final FrameLayout container;
    public final LinearLayout formLayout;
    public final Button backButton;
    public final FormMaskedInputView inputZipCode;
    public final FormMaskedInputView inputStreet;
    public final FormMaskedInputView inputNumber;
    public final FormMaskedInputView inputComplement;
    public final FormMaskedInputView inputDistrict;
    public final FormMaskedInputView inputCity;
    public final EditText inputState;
    public final Button actionButton;
    public final RecyclerView stateRecyclerView;
    public final Button continueButton;
    public final LoadingView loadingView;

    public MicroInsuranceAddressBinding(DataBindingComponent component, View root) {
        // The array has 15 slots: viewIds fills slots 1 to 14, and slot 0 is not read. The count
        // must stay above the highest slot, or the constructor's reads fail.
        this(component, root, mapBindings(component, root, 15, null, viewIds));
    }

    private MicroInsuranceAddressBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.container = (FrameLayout) views[1];
        this.formLayout = (LinearLayout) views[2];
        this.backButton = (Button) views[3];
        this.inputZipCode = (FormMaskedInputView) views[4];
        this.inputStreet = (FormMaskedInputView) views[5];
        this.inputNumber = (FormMaskedInputView) views[6];
        this.inputComplement = (FormMaskedInputView) views[7];
        this.inputDistrict = (FormMaskedInputView) views[8];
        this.inputCity = (FormMaskedInputView) views[9];
        this.inputState = (EditText) views[10];
        this.actionButton = (Button) views[11];
        this.stateRecyclerView = (RecyclerView) views[12];
        this.continueButton = (Button) views[13];
        this.loadingView = (LoadingView) views[14];
        setRootTag(root);
        // This calls the override below, which only queues a rebind; with nothing to bind, the
        // scheduled pass is empty.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // No dirty flag is kept, so hasPendingBindings stays false even right after this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
