/*
 * This binding extends ViewDataBinding directly and keeps its own pending-rebind state, though it
 * has no variables and observes no fields. A dirty flag is set on creation and by invalidateAll,
 * reported by hasPendingBindings and cleared by executeBindings. The app bar is not in viewIds; it
 * is found by id on the root and bound separately.
 */
package y7;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

/** Views of activity_validate_document_relation: the app bar, the relation field, the list of relations to pick and the continue button. */
public final class ActivityValidateDocumentRelationBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.input_text, 1);
        viewIds.put(R.id.recycler_view, 2);
        viewIds.put(R.id.action_button, 3);
    }

    public final AppBarActionsBinding toolbarLayout;
    public final FormMaskedInputView inputText;
    public final RecyclerView recyclerView;
    public final Button actionButton;
    /**
     * Starts true, and is read and written only inside synchronized (this).
     */
    private boolean dirty = true;

    public ActivityValidateDocumentRelationBinding(DataBindingComponent component, View root) {
        // The 4 is the size of the array that mapBindings fills, which leaves room for slots 1 to
        // 3.
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private ActivityValidateDocumentRelationBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbarLayout = AppBarActionsBinding.bind(component, root.findViewById(R.id.toolbar_layout));
        this.inputText = (FormMaskedInputView) views[1];
        this.recyclerView = (RecyclerView) views[2];
        this.actionButton = (Button) views[3];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id; false tells the caller the id is not handled here.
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
        // No observed field exists, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, since no values are pushed to the views.
        synchronized (this) {
            dirty = false;
        }
    }
}
