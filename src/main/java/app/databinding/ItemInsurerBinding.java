package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.Insurer;

/**
 * Views of item_insurer: an insurer of the insurance quote's company search (variable 116) or of the insurer list
 * (variable 118).
 */
public final class ItemInsurerBinding extends ItemRowBinding {
    public ItemInsurerBinding(DataBindingComponent component, View root) {
        super(component, root, 116);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return super.setVariable(variableId == 118 ? 116 : variableId, variable);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((Insurer) item).getName() : null;
    }
}
