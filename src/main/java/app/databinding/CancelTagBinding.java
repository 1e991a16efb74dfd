package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.SlideConfirmView;
import br.com.jalravo.R;

/**
 * Views of bottom_sheet_cancel_tag (VehicleCancelSheet): the dim block, the sheet, the dialog, and
 * its vehicle part (the plate and model of the vehicle to delete, and the slide that confirms).
 */
public final class CancelTagBinding extends StaticBinding {
    public final View block;
    public final View bottomSheet;
    public final View dialog;
    public final VehicleViews vehicle;

    public CancelTagBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.block = root.findViewById(R.id.block);
        this.bottomSheet = root.findViewById(R.id.bottom_sheet);
        this.dialog = root.findViewById(R.id.dialog);
        this.vehicle = new VehicleViews(root);
        setRootTag(root);
    }

    public static CancelTagBinding bind(DataBindingComponent component, View root) {
        return new CancelTagBinding(component, root);
    }

    /** The vehicle part of the sheet. */
    public static final class VehicleViews {
        public final TextView plate;
        public final TextView model;
        public final SlideConfirmView slideConfirm;
        public Vehicle mVehicle;

        VehicleViews(View root) {
            this.plate = root.findViewById(R.id.vehicle_plate);
            this.model = root.findViewById(R.id.vehicle_model);
            this.slideConfirm = root.findViewById(R.id.slide_confirm);
        }

        public void setVehicle(Vehicle vehicle) {
            this.mVehicle = vehicle;
            plate.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
            model.setText(vehicle != null ? vehicle.getModel() : null);
        }
    }
}
