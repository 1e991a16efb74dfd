package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.CarPartReview;

/** Views of item_parts_maintenance: a car part of MaintenanceSelectPartsSheet; 149 is the odometer, 196 the selected review and 55 the edit mode (variable 32). */
public final class ItemPartsMaintenanceBinding extends ItemRowBinding {
    public ItemPartsMaintenanceBinding(DataBindingComponent component, View root) {
        super(component, root, 32);
    }

    /** The row's part. */
    public CarPartReview getPart() {
        return (CarPartReview) item;
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((CarPartReview) item).getName() : null;
    }
}
