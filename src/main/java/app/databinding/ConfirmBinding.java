/*
 * Holds the views of the vehicle registration sheet, each found by id once in the constructor, and
 * shows either the vehicle's plate or a fallback title. No layout variables are bound: setVariable
 * refuses every id and the binding hooks do nothing, so callers drive every view directly through
 * these fields and setVehicle.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

/**
 * Binding of bottom_sheet_register_vehicle_number (VehicleNumberView): the dialog, its back and
 * help buttons, the Renavam input, the state picker (button, hint, underline, list) and the
 * document input, and the confirm button in its holder above the keyboard. The vehicle's plate
 * is shown in the title when set.
 */
public final class ConfirmBinding extends ViewDataBinding {
    public final LinearLayout dialogContainer;
    public final ImageView actionButton;
    public final TextView plate;
    public final TextView closeButton;
    public final ScrollView scrollView;
    public final FormMaskedInputView inputNumber;
    public final LinearLayout stateButton;
    public final TextView stateHint;
    public final EditText inputState;
    public final View stateIndicator;
    public final View optionsState;
    public final RecyclerView stateRecycler;
    public final FormMaskedInputView inputDocument;
    public final LinearLayout confirmHolder;
    public final View confirmBar;
    public final Button confirmButton;

    /**
     * The 0 passed to the parent is the count of observed local fields: none are tracked, which
     * matches onFieldChange always returning false. Each lookup yields null if the layout lacks
     * that id, and the final field keeps that null.
     */
    public ConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dialogContainer = root.findViewById(R.id.dialog_container);
        this.actionButton = root.findViewById(R.id.action_button);
        this.plate = root.findViewById(R.id.plate);
        this.closeButton = root.findViewById(R.id.close_button);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.inputNumber = root.findViewById(R.id.input_number);
        this.stateButton = root.findViewById(R.id.state_button);
        this.stateHint = root.findViewById(R.id.state_hint);
        this.inputState = root.findViewById(R.id.input_state);
        this.stateIndicator = root.findViewById(R.id.state_indicator);
        this.optionsState = root.findViewById(R.id.options_state);
        this.stateRecycler = root.findViewById(R.id.state_recycler);
        this.inputDocument = root.findViewById(R.id.input_document);
        this.confirmHolder = root.findViewById(R.id.confirm_holder);
        this.confirmBar = root.findViewById(R.id.confirm_bar);
        this.confirmButton = root.findViewById(R.id.confirm_button);
        setRootTag(root);
    }

    /**
     * Falls back to the ui_vehicle_number_title string when there is no vehicle or the vehicle has
     * no plate; an empty plate string is still shown as it is, which leaves the title blank.
     */
    public void setVehicle(Vehicle vehicle) {
        String registrationPlate = vehicle != null ? vehicle.getRegistrationPlate() : null;
        if (registrationPlate != null) {
            plate.setText(registrationPlate);
        } else {
            plate.setText(R.string.ui_vehicle_number_title);
        }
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
        // Returns false for every id, so setting any layout variable on this binding has no
        // effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing to execute: all view contents are set directly by setVehicle or by callers, which is
     * also why hasPendingBindings reports false.
     */
    @Override
    protected void executeBindings() {
    }
}
