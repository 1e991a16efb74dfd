/*
 * Binds one upload option to a layout whose root view is the title TextView itself. Setting
 * variable 125 stores the GenericItem and writes its title into that view at once, with no
 * pending-rebind state to track.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.GenericItem;

/** A source or file action of the form upload sheet (item_upload_option, variable 125): its title. */
public final class UploadOptionBinding extends ViewDataBinding {
    public final TextView titleText;
    private GenericItem option;

    public UploadOptionBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        // The root is the title view, so there are no other views to look up.
        this.titleText = (TextView) root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 125) return false;
        option = (GenericItem) variable;
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // A null option clears the text instead of throwing.
        titleText.setText(option != null ? option.getTitle() : null);
    }

    @Override
    public void invalidateAll() {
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
}
