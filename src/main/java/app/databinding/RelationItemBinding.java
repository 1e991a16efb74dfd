/*
 * Binds one relation name into a row whose root view is the text itself. setVariable accepts only
 * id 199, takes the value as a String and writes it at once by calling executeBindings directly,
 * so nothing is ever left pending.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** A relation option of item_relation (variable 199: the relation's name). */
public final class RelationItemBinding extends ViewDataBinding {
    public final TextView relationText;
    private String relation;

    public RelationItemBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        // The root must be a TextView, since the row has no child views.
        this.relationText = (TextView) root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 199) return false;
        // A value that is not a String throws ClassCastException here, and null clears the text.
        relation = (String) variable;
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        relationText.setText(relation);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because setVariable writes straight through to the view.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
