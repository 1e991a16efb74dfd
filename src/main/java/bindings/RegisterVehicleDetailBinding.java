/*
 * Holds the views of a vehicle detail form, looked up once by id in the constructor, and shows a
 * Vehicle in them through setVehicle. Every non-null vehicle rewrites the model, year, version and
 * fuel buttons. The number, document and state inputs are filled only for the first vehicle after
 * none was bound, so later calls leave what the user typed in place. The app bar gets its own
 * binding over the toolbar view.
 */
package bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AppBarActionsBinding;
import app.sheet.FuelTypeSheet;
import app.sheet.VehicleCancelSheet;
import br.com.dormerix.zonaazul.model.FuelType;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_register_vehicle_detail (the older vehicle detail form): the app bar, the model, year, version and
 * fuel buttons, the number and document inputs, the state field and its list, the year/version list sheet, the
 * loading view and the cancel-tag and fuel type sheets. The vehicle shows in the buttons; its number, document and
 * state fill the inputs when a vehicle is first bound.
 */
public final class RegisterVehicleDetailBinding extends app.databinding.StaticBinding {
    public final View rootLayout;
    public final AppBarActionsBinding toolbarLayout;
    public final View formContainer;
    public final TextView modelButton;
    public final View yearContainer;
    public final TextView yearButton;
    public final View versionContainer;
    public final TextView versionButton;
    public final TextView fuelTypeButton;
    public final FormMaskedInputView numberInput;
    public final View stateField;
    public final View stateSelector;
    public final EditText stateInput;
    public final View stateDivider;
    public final FormMaskedInputView documentInput;
    public final View saveButton;
    public final View removeButton;
    public final View stateListContainer;
    public final RecyclerView stateList;
    public final View sheetOverlay;
    public final View sheetBackground;
    public final View sheetContent;
    public final TextView sheetTitle;
    public final RecyclerView sheetList;
    public final LoadingView loadingView;
    public final VehicleCancelSheet cancelTagSheet;
    public final FuelTypeSheet fuelTypeSheet;

    /**
     * The last vehicle given to setVehicle. It is null until the first call and again after a null
     * one, which makes the next non-null vehicle count as first.
     */
    public Vehicle mVehicle;

    public RegisterVehicleDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        rootLayout = root;
        // The toolbar view gets its own binding, so the toolbar's views are reached through
        // toolbarLayout rather than as fields here.
        toolbarLayout = AppBarActionsBinding.bind(component, root.findViewById(R.id.toolbar_layout));
        formContainer = root.findViewById(R.id.form_container);
        modelButton = root.findViewById(R.id.model_button);
        yearContainer = root.findViewById(R.id.year_container);
        yearButton = root.findViewById(R.id.year_button);
        versionContainer = root.findViewById(R.id.version_container);
        versionButton = root.findViewById(R.id.version_button);
        fuelTypeButton = root.findViewById(R.id.fuel_type_button);
        numberInput = root.findViewById(R.id.number_input);
        stateField = root.findViewById(R.id.state_field);
        stateSelector = root.findViewById(R.id.state_selector);
        stateInput = root.findViewById(R.id.state_input);
        stateDivider = root.findViewById(R.id.state_divider);
        documentInput = root.findViewById(R.id.document_input);
        saveButton = root.findViewById(R.id.save_button);
        removeButton = root.findViewById(R.id.remove_button);
        stateListContainer = root.findViewById(R.id.state_list_container);
        stateList = root.findViewById(R.id.state_list);
        sheetOverlay = root.findViewById(R.id.sheet_overlay);
        sheetBackground = root.findViewById(R.id.sheet_background);
        sheetContent = root.findViewById(R.id.sheet_content);
        sheetTitle = root.findViewById(R.id.sheet_title);
        sheetList = root.findViewById(R.id.sheet_list);
        loadingView = root.findViewById(R.id.loading_view);
        cancelTagSheet = root.findViewById(R.id.cancel_tag_sheet);
        fuelTypeSheet = root.findViewById(R.id.fuel_type_sheet);
        setRootTag(root);
    }

    public void setVehicle(Vehicle vehicle) {
        // Reads the old vehicle before overwriting it, so first is true only when nothing, or
        // null, was bound before.
        boolean first = mVehicle == null;
        mVehicle = vehicle;
        // A null vehicle is stored but changes no view; the buttons and inputs keep their last
        // text.
        if (vehicle == null) return;
        // The brand gets a trailing space so the model can follow it. Brand Fiat with no model
        // gives "Fiat " trimmed to "Fiat"; no brand with model Uno gives "Uno"; neither gives an
        // empty text.
        String model = vehicle.getBrand() != null ? vehicle.getBrand() + " " : "";
        modelButton.setText(vehicle.getModel() != null ? model + vehicle.getModel() : model.trim());
        // A null year clears the button's text rather than showing "null".
        yearButton.setText(vehicle.getYear() != null ? String.valueOf(vehicle.getYear()) : null);
        versionButton.setText(vehicle.getVersion());
        StringBuilder fuels = new StringBuilder();
        // Fuel names are joined with ", ", and the separator goes only before the second and later
        // names. Each name is the fuel's title, or its type when the title is null, so titles
        // Gasoline and Ethanol give "Gasoline, Ethanol". A null list leaves the button empty.
        if (vehicle.getFuelTypes() != null) for (FuelType fuel : vehicle.getFuelTypes()) {
            if (fuels.length() > 0) fuels.append(", ");
            fuels.append(fuel.getTitle() != null ? fuel.getTitle() : fuel.getType());
        }
        fuelTypeButton.setText(fuels);
        // Past this point only the first bound vehicle writes the inputs. Number and document are
        // written only when present, while the state is written even when null.
        if (!first) return;
        if (vehicle.getRenavam() != null) numberInput.setText(vehicle.getRenavam());
        if (vehicle.getOwnersDocument() != null) documentInput.setText(vehicle.getOwnersDocument());
        stateInput.setText(vehicle.getState());
    }
}
