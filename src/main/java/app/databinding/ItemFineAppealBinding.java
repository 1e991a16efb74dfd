package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.FineAppealItem;

/** Views of item_fine_appeal: a fine appeal of the dashboard (variable 70): title, plate and status. */
public final class ItemFineAppealBinding extends ItemRowBinding {
    public ItemFineAppealBinding(DataBindingComponent component, View root) {
        super(component, root, 70);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        if (!(item instanceof FineAppealItem)) return super.labelOf(item);
        FineAppealItem appeal = (FineAppealItem) item;
        return appeal.getTitle() + "\n" + appeal.getRegistrationPlate() + " · " + appeal.getStatus();
    }
}
