package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.VehicleBrandModel;

/**
 * The model pickers' header (header_vehicle_model: the year list, variable 145;
 * header_vehicle_model_version: the version list, variable 253): its label is the model's brand and name.
 */
public final class HeaderVehicleModelBinding extends ItemRowBinding {
    public HeaderVehicleModelBinding(DataBindingComponent component, View root, int itemVariableId) {
        super(component, root, itemVariableId);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        if (!(item instanceof VehicleBrandModel)) return super.labelOf(item);
        VehicleBrandModel model = (VehicleBrandModel) item;
        return ((model.getBrand() == null ? "" : model.getBrand()) + " " + (model.getModel() == null ? "" : model.getModel())).trim();
    }
}
