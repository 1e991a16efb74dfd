/*
 * Finds the masked input's three views by id at construction and offers two setters that act on
 * those views at once. The data-binding hooks are empty, so no variable is accepted and nothing is
 * ever pending.
 */
package app.databinding;

import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import br.com.jalravo.R;

/**
 * Binding of component_custom_masked_text (CustomMaskedText): the numeric input, its clear button
 * and the subtitle above it. The subtitle and the input's length limit are applied when set.
 */
public final class MaskedTextBinding extends ViewDataBinding {
    public final TextView subtitle;
    public final TextInputEditText input;
    public final ImageView clear;

    public MaskedTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.subtitle = root.findViewById(R.id.subtitle);
        this.input = root.findViewById(R.id.input);
        this.clear = root.findViewById(R.id.clear);
        setRootTag(root);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter on the input with a single length filter, so any filter set
        // earlier is dropped. With a maximum length of 20, longer typed or pasted text is cut to
        // 20 characters.
        input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
