package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;
import br.com.jalravo.typeform.FieldPropertyChoice;

/**
 * Views of item_typeform_option, a choice of a Zul form options field: its label, and the text
 * input of the "other" choice. Variables: item (151, the choice), selectionMarker (196, the id of
 * the chosen choice: the row shows selected when it is this row's) and choiceText (113, the text
 * typed for "other", shown in the input while "other" is the chosen row).
 */
public final class OptionItemBinding extends ViewDataBinding {
    public final TextView labelText;
    public final EditText editText;
    public FieldPropertyChoice item;
    public String selectionMarker;
    public String choiceText;

    private boolean dirty = true;

    public OptionItemBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        this.labelText = root.findViewById(R.id.label_text);
        this.editText = root.findViewById(R.id.edit_text);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 151) {
            item = (FieldPropertyChoice) variable;
        } else if (variableId == 196) {
            selectionMarker = (String) variable;
        } else if (variableId == 113) {
            choiceText = (String) variable;
        } else {
            return false;
        }
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        String id = item != null ? item.getId() : null;
        boolean selected = id != null && id.equals(selectionMarker);
        labelText.setText(item != null ? item.getLabel() : null);
        getRoot().setSelected(selected);
        boolean other = selected && "other".equals(id);
        editText.setVisibility(other ? View.VISIBLE : View.GONE);
        // The typed text is put back only when it differs, so the cursor is not reset while typing.
        if (other && choiceText != null && !choiceText.equals(editText.getText().toString())) {
            editText.setText(choiceText);
        }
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
