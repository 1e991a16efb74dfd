/*
 * Bottom sheet form for registering a vehicle by plate, state and, for some states, a document
 * number. The constructor wires the plate and document inputs to RegisterVehicleCallbacks with
 * validators, fills the state picker from StateCodes.LIST and starts the sheet collapsed. Choosing
 * a state through setSelectedState writes it to the vehicle and the field and hides the options
 * list. It shows the document input only when the state is in states, then recomputes whether
 * confirm is enabled. expandSheet clears the inputs, defaults the state from the current city and
 * expands the sheet.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autofill.AutofillSupport;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.bottomsheet.ImageBottomSheet;
import br.com.jalravo.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import app.databinding.ConfirmBinding;

import handlers.ContextClickListener;
import handlers.ImageSheetListener;
import handlers.TargetRunnable;

import java.util.List;

import listadapters.StateAdapter;

import regions.StateCodes;

import resources.ColorResolver;

import app.core.SessionManager3;

import s8.RemoteConfig;

import app.validation.InputValidator;

import viewsupport.RegisterVehicleCallbacks;
import viewsupport.RegisterVehicleClickListener;
import viewsupport.RegisterVehicleListener;
import app.ui.widgets.BottomSheetStateCallback;

@SuppressWarnings({"rawtypes", "unchecked", "Deprecated"})
public class RegisterVehicleNumberBottomSheet extends FrameLayout {
    public static final int ZERO = 0;

    public final Handler handler = new Handler();
    public final TargetRunnable hideKeyboardRunnable = new TargetRunnable(this, 28);

    public final ConfirmBinding binding;
    public final BottomSheetBehavior sheetBehavior;
    public final ImageBottomSheet imageSheet;

    public final FormMaskedInputView plateInput;
    public final FormMaskedInputView documentInput;
    public final EditText stateField;

    public final StateAdapter stateAdapter;

    // Entries for which the document field is shown. updateDocumentVisibility compares
    // selectedState with each one using equals, and while this list is null the field stays
    // hidden.
    public List states;

    public RegisterVehicleListener listener;
    public Vehicle vehicle;

    public String selectedState;

    public int state = BottomSheetBehavior.STATE_HIDDEN;
    public boolean isSubmitting;
    public boolean isStateLoaded;

    public RegisterVehicleNumberBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToParent true; every view field below comes from this binding, so it
        // must be assigned first.
        binding = (ConfirmBinding) DataBindingUtil.inflate(layoutInflater, R.layout.bottom_sheet_register_vehicle_number, this, true);

        binding.getRoot().setOnClickListener(new ContextClickListener(5, this, context));

        sheetBehavior = BottomSheetBehavior.from(binding.dialogContainer);
        sheetBehavior.addBottomSheetCallback(new BottomSheetStateCallback(this, 2));
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        imageSheet = new ImageBottomSheet(context, null);
        imageSheet.setListener(new ImageSheetListener(this, 1));

        // Hands the fetch result to its own RegisterVehicleCallbacks. Separate instances are
        // created below for the receiver, the keyboard-submit listener and the adapter's item
        // listener.
        RemoteConfig.fetch(Boolean.FALSE, new RegisterVehicleCallbacks(this));

        plateInput = binding.inputNumber;
        documentInput = binding.inputDocument;
        stateField = binding.inputState;

        // This single receiver instance is shared by both the plate and the document inputs.
        RegisterVehicleCallbacks receiver = new RegisterVehicleCallbacks(this);

        plateInput.setReceiver(receiver);
        plateInput.setValidator(new InputValidator(2));
        // Focuses the wrapper and then its inner EditText before asking the input method to show
        // the keyboard for that EditText, all during construction.
        plateInput.requestFocus();
        plateInput.getEditText().requestFocus();
        showKeyboard(plateInput.getEditText());

        plateInput.setKeyboardSubmitListener(new RegisterVehicleCallbacks(this));

        stateAdapter = new StateAdapter(this, getContext(), R.layout.item_states, 225, 7);
        stateAdapter.itemListener = new RegisterVehicleCallbacks(this);

        binding.stateButton.setOnClickListener(new RegisterVehicleClickListener(this, 2));

        RecyclerView statesList = binding.stateRecycler;
        statesList.setAdapter(stateAdapter);
        statesList.setLayoutManager(new LinearLayoutManager(getContext()));

        // StateCodes.LIST only feeds the picker; it is separate from states, which only controls
        // the document field.
        stateAdapter.setItems(StateCodes.LIST);

        // Hidden until updateDocumentVisibility finds the selected state in states. Autofill setup
        // needs API 26 (O), and input is limited to the characters 0 to 9.
        documentInput.setVisibility(GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) AutofillSupport.configure(documentInput.getEditText());
        documentInput.setDigits("0123456789");
        documentInput.setMask("###.###.###-###");
        documentInput.setReceiver(receiver);
        documentInput.setValidator(new InputValidator(3));

        binding.confirmButton.setOnClickListener(new RegisterVehicleClickListener(this, 0));
        binding.closeButton.setOnClickListener(new RegisterVehicleClickListener(this, 1));
    }

    // Hides the field first, then shows it on the first entry equal to selectedState and logs each
    // entry before that match. For example, "SP" with states ["RJ","SP"] logs "RJ" and then shows
    // the field. With no match, every entry is logged and the field stays hidden.
    public final void updateDocumentVisibility() {
        documentInput.setVisibility(GONE);

        if (selectedState != null && states != null) {
            for (Object state : states) {
                if (selectedState.equals(state)) {
                    documentInput.setVisibility(VISIBLE);
                    return;
                } else {
                    Log.i("JSON>>", "STATE: " + state);
                }
            }
        }
    }

    public final void collapseSheet() {
        // Clears isSubmitting, if it is set, before the sheet collapses.
        if (isSubmitting) {
            isSubmitting = false;
            RegisterVehicleListener vehicleRegisterSheetListener = listener;
            if (vehicleRegisterSheetListener != null) {
                vehicleRegisterSheetListener.getClass();
            }
        }
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public final void expandSheet() {
        if (plateInput != null) plateInput.setText("");
        if (documentInput != null) documentInput.setText("");

        // The state is defaulted only when none is selected, taking it from the current city.
        // setSelectedState runs only for a non-empty value, so a null or empty value leaves the UI
        // unchanged.
        if (selectedState == null) {
            selectedState = SessionManager3.getCurrentCity() != null ? SessionManager3.getCurrentCity().getState() : null;
            if (selectedState != null && !selectedState.isEmpty()) setSelectedState(selectedState);
        }
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
    }

    // The vehicle is updated only when one is set. notifyDataSetChanged refreshes the picker rows,
    // and the options list is hidden once a choice is made.
    public final void setSelectedState(String state) {
        selectedState = state;

        if (vehicle != null) vehicle.setState(selectedState);

        stateField.setText(selectedState);
        binding.stateIndicator.setBackgroundColor(ColorResolver.getColor(getContext(), com.mercadopago.R.color.colorAccent));

        stateAdapter.notifyDataSetChanged();
        binding.optionsState.setVisibility(GONE);

        // Runs before updateDocumentVisibility, so this result reflects the old document
        // visibility and is replaced by the second call.
        updateConfirmButton();
        updateDocumentVisibility();
        // Again, with the document field as the new state leaves it.
        updateConfirmButton();
    }

    // getSystemService can return null, so the manager is checked before use.
    public final void showKeyboard(TextInputEditText field) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void updateConfirmButton() {
        // The document only has to be valid while its field is shown.
        boolean hasDocument = documentInput.getVisibility() == GONE || documentInput.isValid;
        // Requires a valid plate, a document that is either valid or hidden, and a non-empty
        // state. For example, a valid plate with a state not in states keeps the document hidden,
        // so the button is enabled even if the document is invalid.
        boolean enable = plateInput.isValid && hasDocument && (selectedState != null && !selectedState.isEmpty());

        binding.confirmButton.setEnabled(enable);
    }

    public void setEventListener(RegisterVehicleListener eventListener) {
        listener = eventListener;
    }

    // Takes the state from the vehicle (null for a null vehicle) without calling setSelectedState,
    // so stateField, the document visibility and the confirm button are not refreshed here.
    // Because selectedState is then non-null, a later expandSheet keeps it instead of using the
    // current city.
    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        selectedState = vehicle != null ? vehicle.getState() : null;
        binding.setVehicle(vehicle);
    }
}
