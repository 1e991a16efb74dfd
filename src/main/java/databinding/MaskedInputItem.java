/*
 * Wraps the single masked input of a question page without any bound data. No variable is
 * accepted, no dirty flag is kept and executeBindings writes nothing. All setup of the field is
 * done by the caller through maskedText.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

/** Views of component_item_text_edit, one page of the fuel-control questions: the masked input field. */
public final class MaskedInputItem extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.masked_text, 1);
    }

    public final FormMaskedInputView maskedText;

    public MaskedInputItem(DataBindingComponent component, View root) {
        // The 2 slots make room for index 1 from viewIds.
        this(component, root, mapBindings(component, root, 2, null, viewIds));
    }

    private MaskedInputItem(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.maskedText = (FormMaskedInputView) views[1];
        setRootTag(root);
    }

    public static MaskedInputItem bind(DataBindingComponent component, View root) {
        return new MaskedInputItem(component, root);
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
        // Always false, since there are no bindings that could become stale.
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
