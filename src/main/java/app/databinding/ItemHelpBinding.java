/*
 * Shows one numbered help step. The shared row binding puts the HelpItem's text in the label, and
 * this class adds the step's number in a second text view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.HelpItem;
import br.com.jalravo.R;

/** Views of item_help: one numbered step of HelpListSheet, its number and its text (variable 97). */
public final class ItemHelpBinding extends ItemRowBinding {
    public final TextView numberText;

    public ItemHelpBinding(DataBindingComponent component, View root) {
        super(component, root, 97);
        this.numberText = root.findViewById(R.id.number_text);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((HelpItem) item).getText() : null;
    }

    @Override
    protected void executeBindings() {
        // The base pass sets the label and the selected state first; the number follows, and it is
        // cleared when no item is bound.
        super.executeBindings();
        numberText.setText(item != null ? ((HelpItem) item).getNumber() : null);
    }
}
