/*
 * Maps the zip code screen's back button and input through mapBindings into typed fields. There
 * are no variables and the bindings are empty, so the rebind queued by the constructor and by
 * invalidateAll does no work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

/** Views of activity_micro_insurance_zip_code: the back button and the zip code field. */
public final class MicroInsuranceZipCodeBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.input_zip_code, 2);
    }

    public final Button backButton;
    public final FormMaskedInputView inputZipCode;

    public MicroInsuranceZipCodeBinding(DataBindingComponent component, View root) {
        // The array has 3 slots: viewIds fills slots 1 and 2, and slot 0 is not read. A view added
        // to viewIds needs this count raised.
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private MicroInsuranceZipCodeBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.backButton = (Button) views[1];
        this.inputZipCode = (FormMaskedInputView) views[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No dirty flag is kept, so this answers false even while a rebind is queued.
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
