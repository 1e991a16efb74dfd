/*
 * Binds one document row. The BasicOption given through setVariable is kept and a rebind is
 * requested; executeBindings later writes its title into the row. The dirty flag links those steps
 * and tells the library whether a pass is still owed.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.BasicOption;

/**
 * A row of item_required_document (the documents sheets' lists): the document's name, bound from
 * its BasicOption under variable 203.
 */
public final class ItemRequiredDocumentBinding extends ViewDataBinding {
    public final TextView titleView;
    public BasicOption document;
    private boolean dirty;

    public ItemRequiredDocumentBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        // The row's root is the TextView itself, so the layout must have a TextView at its top or
        // this cast throws.
        this.titleView = (TextView) root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 203) return false;
        document = (BasicOption) variable;
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null document clears the title, so a reused row does not keep an old name.
        titleView.setText(document != null ? document.getTitle() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
