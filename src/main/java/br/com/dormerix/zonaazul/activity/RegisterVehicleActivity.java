/*
 * Registers a vehicle from a plate entered in two masked fields: three letters in the start field
 * and four characters in the end field. A vehicle type is chosen from a list fetched over the
 * EventBus, and a plate check opens a plate dialog whose result builds the Vehicle. Each request
 * object is kept in a field, and each @Subscribe handler acts only when the incoming event points
 * at that same object by reference. With a signed-in user the vehicle goes to the server and the
 * created or failure event decides where to navigate; without one it is saved locally at once. The
 * selected type, plate type and raw plate text are carried across recreation in the instance-state
 * bundle.
 */
package br.com.dormerix.zonaazul.activity;

import ad.AlertDialogFactory;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import app.core.AddressManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.biometric.x_2;
import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.activity.dialog.VehiclePlateDialog;
import br.com.dormerix.zonaazul.model.PublicParkingConfig;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleBrand;
import br.com.dormerix.zonaazul.model.VehiclePlateType;
import br.com.dormerix.zonaazul.model.VehicleType;
import br.com.jalravo.R;

import c.DismissListener;

import utils.LocaleCodeProvider;

import com.santalu.maskedittext.MaskEditText;

import app.clicks.ClickDebouncer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.dispatch.AnalyticsTracker;

import m.KeyboardLayoutListener;

import exceptions.ValidationRequiredException;

import events.PlateRequest;
import events.PlateErrorEvent;
import app.api.callback.BooleanEvent;
import app.api.callback.TimeoutFailureEvent;
import app.api.callback.EmptyEventD;
import app.api.callback.CallFailureWithMessage;
import app.api.callback.VehicleEvent2;
import app.api.callback.VehicleCreatedEvent;
import events.VehiclePlateEvent;
import app.api.callback.OptionListEvent;

import q8.PlateCharFilter;

import rh.ItemEventListener;

import s0.StringResources;

import s8.RegisterVehicleUtils;
import common.RegisterVehicleView;
import s8.RemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.widgets.ComboSelectorView;

import x6.ConfigFlags;

import app.base.BaseActivity2;
import labsui.ButtonClickListener;
import y6.ClickHandler;
import y6.PlateKeyListener;
import y6.PlateTextWatcher;
import y6.RegisterTouchListener;

import y7.RegisterVehicleBinding;

import app.session2.SessionManager2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class RegisterVehicleActivity extends BaseActivity2 implements RegisterVehicleView {
    /**
     * Passed as the flags to hideSoftInputFromWindow and as the int argument of
     * DialogUtils.showMessage.
     */
    public static final int NO_FLAGS = 0;

    public RegisterVehicleBinding binding;
    public Vehicle vehicle;
    /**
     * Read from REGISTER_NEW_USER_EXTRA; when true, back and successful registration call
     * navigateAfterLogin instead of finishing with a result.
     */
    public boolean registerNewUser;
    public boolean editPlate;
    /**
     * Raw list filled from the OptionListEvent answer; it is null until then, and its elements are
     * cast to VehicleType wherever they are read.
     */
    public List vehicleTypes;
    public VehicleType selectedVehicleType;
    public VehiclePlateType selectedPlateType;
    public MaskEditText plateStartInput;
    public MaskEditText plateEndInput;
    public ComboSelectorView bottomSheet;
    public VehicleBrand selectedBrand;
    /**
     * -1 means no year; only values above zero are copied onto a new Vehicle.
     */
    public int vehicleYear;
    public final RegisterTouchListener touchListener = new RegisterTouchListener(this, 0);

    /**
     * The three request fields are compared by reference in the event handlers, so each must hold
     * the exact object that was posted.
     */
    public VehicleEvent2 registerRequest;
    public EmptyEventD vehicleListRequest;
    public PlateRequest plateRequest;

    /**
     * Uses the root view's window token, so it works whichever plate field currently has focus.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), NO_FLAGS);
    }

    /**
     * The dialog is shown only while the activity is not finishing. A BadTokenException, raised
     * when the window is already gone, is sent to Crashlytics so the screen does not crash.
     */
    public final void showErrorDialog(final String message) {
        Dialog dialog = AlertDialogFactory.newBuilder(this)
                .h(message)
                .k(R.string.global_dialog_warning_title)
                .j(R.string.global_ok, new x_2(2, this))
                .c();

        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Valid only when the start field holds exactly 3 characters and the end field exactly 4, with
     * null text counted as 0. For example, "ABC" with "123" gives lengths 3 and 3, so the result
     * is false. onCreate calls this with showError false, which only computes the result.
     */
    public final boolean validatePlateFields(boolean showError) {
        int plateStartLength = plateStartInput.getText() != null ? plateStartInput.getText().length() : 0;
        int plateEndLength = plateEndInput.getText() != null ? plateEndInput.getText().length() : 0;
        boolean plateValid = plateStartLength == 3 && plateEndLength == 4;

        if (showError && !plateValid) {
            DialogUtils.showMessage(this, null, getString(R.string.vehicles_add_registration_plate_error_message), NO_FLAGS, null, analyticsScreen);
        }
        return plateValid;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 211 is the request code the plate dialog is started with in
        // onEvent(VehiclePlateEvent); other codes go to the superclass.
        if (requestCode == 221 && resultCode == RESULT_OK) {
            // A brand-only result: focus moves from the plate end field to the continue button so
            // the keyboard can be closed without the end field taking it back.
            selectedBrand = data.getParcelableExtra("VEHICLE_BRAND_EXTRA");
            binding.setBrand(selectedBrand);
            plateEndInput.clearFocus();
            binding.continueButton.requestFocus();
            hideKeyboard();
        } else if (requestCode == 211 && resultCode == RESULT_OK) {
            String plate = data.getStringExtra("VEHICLE_PLATE_EXTRA");
            selectedBrand = data.getParcelableExtra("VEHICLE_BRAND_EXTRA");
            vehicleYear = data.getIntExtra("VEHICLE_YEAR_EXTRA", -1);
            VehicleType vehicleType = data.getParcelableExtra("VEHICLE_TYPE_EXTRA");
            // A missing vehicle type falls back to the type name "CAR".
            String vehicleTypeName = vehicleType != null ? vehicleType.getVehicleType() : "CAR";

            // Brand and model names and ids stay null when no brand was chosen.
            Vehicle newVehicle = new Vehicle(vehicleTypeName, null, plate,
                    selectedBrand != null ? selectedBrand.getBrand() : null,
                    selectedBrand != null ? selectedBrand.getBrandId() : null,
                    selectedBrand != null ? selectedBrand.getModel() : null,
                    selectedBrand != null ? selectedBrand.getModelId() : null);

            // Skips both the -1 sentinel and a zero year.
            if (vehicleYear > 0) {
                newVehicle.setYear(vehicleYear);
            }

            // A signed-in user goes through server registration; otherwise the vehicle is saved
            // only through SessionManager2.
            if (SessionManager2.getCurrentUser() != null) {
                // The vehicle field is replaced only for a plate not yet in the repository. The
                // 409 handler in onEvent(CallFailureWithMessage) saves whatever this field
                // holds at that point.
                if (SessionManager2.findVehicle(newVehicle.getRegistrationPlate()) == null) {
                    vehicle = newVehicle;
                }

                // Kept so the VehicleCreatedEvent and CallFailureWithMessage handlers can tell
                // their own answer apart from others.
                registerRequest = new VehicleEvent2(newVehicle);
                EventBus.getDefault().post(registerRequest);
                // Stays visible until one of those two handlers hides it.
                binding.loadingView.show();
            } else {
                SessionManager2.saveVehicle(this, newVehicle);

                if (registerNewUser) {
                    navigateAfterLogin();
                } else {
                    // The vehicle travels back in the launching intent under VEHICLE_EXTRA,
                    // together with RESULT_OK.
                    getIntent().putExtra("VEHICLE_EXTRA", newVehicle);
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // The back click is logged before any branch runs, so it is recorded even when back only
        // closes the sheet.
        AnalyticsTracker.getInstance(this)
                .logEvent(analyticsScreen, "add-vehicle", "click", "back", null);

        // While the vehicle type sheet is showing, back only animates the sheet and does not leave
        // the screen.
        if (bottomSheet != null && bottomSheet.isShown()) {
            bottomSheet.animateSlide(true);
        } else if (registerNewUser) {
            navigateAfterLogin();
        } else {
            finish();
            finishTransition();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before any view field below is read.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_vehicle);
        setSupportActionBar(binding.toolbarLayout.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
        }

        binding.toolbarLayout.toolbarTitle.setText(getString(R.string.vehicles_add_navigation_title));
        // user, hasBackButton, accountBundle, accountList and analyticsScreen are not declared
        // here and are assigned on the superclass.
        user = getIntent().getParcelableExtra("USER_EXTRA");
        vehicleYear = getIntent().getIntExtra("VEHICLE_YEAR_EXTRA", -1);

        final boolean hasSkipButton = getIntent().getBooleanExtra("HAS_SKIP_BUTTON_EXTRA", false);
        if (hasSkipButton) {
            // The skip button appears only when the extra is true and the upper-cased locale code
            // is not "SSA".
            String localeCode = StringResources.upperCase("getDefault()", LocaleCodeProvider.getCode(), "this as java.lang.String).toUpperCase(locale)");
            if (!"SSA".equals(localeCode.toUpperCase(Locale.getDefault()))) {
                binding.toolbarLayout.skipButton.setVisibility(View.VISIBLE);
            }
        }

        hasBackButton = true;
        accountBundle = getIntent().getBundleExtra("ACCOUNT_BUNDLE");
        accountList = getIntent().getParcelableArrayListExtra("ACCOUNT_LIST");
        registerNewUser = getIntent().getBooleanExtra("REGISTER_NEW_USER_EXTRA", false);
        editPlate = getIntent().getBooleanExtra("VEHICLE_EDIT_PLATE_EXTRA", false);

        binding.setEditPlate(editPlate);
        plateStartInput = binding.plateStart;

        // Only letters of either case are listed; AllCaps later turns lowercase input into
        // uppercase.
        final char[] plateChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

        plateStartInput.setInputType(InputType.TYPE_CLASS_TEXT);
        List<InputFilter> plateStartFilters = new ArrayList<>();
        // The filters run in list order: the character filter first, then the 3-character limit,
        // then upper-casing.
        plateStartFilters.add(new PlateCharFilter(plateChars));
        plateStartFilters.add(new InputFilter.LengthFilter(3));
        plateStartFilters.add(new InputFilter.AllCaps());
        plateStartInput.setFilters(plateStartFilters.toArray(new InputFilter[plateStartFilters.size()]));

        plateEndInput = binding.plateEnd;

        // Restored values can be overwritten further down: selectedPlateType is always recomputed,
        // and the plate text is replaced when VEHICLE_EXTRA holds a vehicle with a plate.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("selectedVehicleType")) {
                selectedVehicleType = savedInstanceState.getParcelable("selectedVehicleType");
            }

            if (savedInstanceState.containsKey("selectedPlateType")) {
                selectedPlateType = savedInstanceState.getParcelable("selectedPlateType");
            }

            if (savedInstanceState.containsKey("plateStart")) {
                plateStartInput.setText(savedInstanceState.getString("plateStart"));
            }

            if (savedInstanceState.containsKey("plateEnd")) {
                plateEndInput.setText(savedInstanceState.getString("plateEnd"));
            }
        }

        // This may still be null here; it is bound again once the type list arrives.
        binding.setVehicleType(selectedVehicleType);

        if (selectedPlateType != null) {
            selectedPlateType.getId();
        }

        // The new-user flow uses a different screen name, and that name feeds every dialog and
        // analytics call below.
        analyticsScreen = registerNewUser
                ? AnalyticsTracker.screenName(R.string.screen_register_vehicle_fill, this, null) :
                AnalyticsTracker.screenName(R.string.screen_register_vehicle, this, null);

        binding.vehicleNameHint.setText(RemoteConfig.getString("placeholder_name_vehicle"));

        // The trailing int argument tells apart the start watcher (0) and the end watcher (1).
        plateStartInput.addTextChangedListener(new PlateTextWatcher(this, 0));
        plateEndInput.addTextChangedListener(new PlateTextWatcher(this, 1));
        plateEndInput.setOnKeyListener(new PlateKeyListener(this, 0));
        plateEndInput.setOnTouchListener(new RegisterTouchListener(this, 1));
        binding.actionButton.setOnClickListener(new ButtonClickListener(this, 0));
        binding.secondaryActionButton.setOnClickListener(new ButtonClickListener(this, 1));
        binding.continueButton.setOnClickListener(new ClickDebouncer(new ClickHandler(this, 0)));

        // Index 0 is the default plate title and index 1 is the Mercosul title.
        List<VehiclePlateType> vehiclePlateTypes = new ArrayList<>();
        vehiclePlateTypes.add(new VehiclePlateType(0, getString(R.string.vehicles_add_registration_plate_button_default_title)));
        vehiclePlateTypes.add(new VehiclePlateType(1, getString(R.string.vehicles_add_registration_plate_button_mercosul_title)));

        vehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");

        boolean mercosulAsDefault;
        PublicParkingConfig parkingConfig;

        // Remote config plus a non-null parking setting take precedence. Otherwise Mercosul is the
        // default only when the upper-cased locale code is "CWB".
        if (RemoteConfig.isPublicParkingEnabled() && (parkingConfig = SessionManager2.getPublicParkingConfig()) != null && parkingConfig.getRegistrationPlateDefaultsToMercosulStandard() != null) {
            mercosulAsDefault = parkingConfig.getRegistrationPlateDefaultsToMercosulStandard();
        } else {
            String localeCode = StringResources.upperCase("getDefault()", LocaleCodeProvider.getCode(), "this as java.lang.String).toUpperCase(locale)");
            mercosulAsDefault = "CWB".equals(localeCode.toUpperCase(Locale.getDefault()));
        }

        // An existing plate in the old AAA-1234 format selects the default plate type
        final int plateButtonDefaultIndex = mercosulAsDefault || vehicle != null
                ? (vehicle != null && vehicle.getRegistrationPlate() != null && Pattern.matches("[A-Z]{3}\\-[0-9]{4}", vehicle.getRegistrationPlate()) ? 1 : 0)
                : 1;

        // The XOR flips the computed index. With Mercosul as default and no vehicle: 0^1 = 1,
        // which is Mercosul. With no Mercosul default and no vehicle: 1^1 = 0, which is default.
        // With a vehicle plated "ABC-1234": 1^1 = 0, which is default. With a vehicle plated
        // "ABC1D23": 0^1 = 1, which is Mercosul.
        selectedPlateType = vehiclePlateTypes.get(plateButtonDefaultIndex ^ 1);

        if (vehicle != null) {
            if (vehicle.getRegistrationPlate() != null) {
                // Splits on a hyphen or a space, so "ABC-1234" gives "ABC" and "1234". A plate
                // with neither separator yields one part, and only the start field is filled.
                String[] plate = vehicle.getRegistrationPlate().split("-| ");

                plateStartInput.setText(plate[0]);

                if (plate.length > 1) {
                    plateEndInput.setText(plate[1]);
                }
            }

            // Only the brand and model names are carried over from the vehicle, not their ids.
            selectedBrand = new VehicleBrand(vehicle.getBrand(), vehicle.getModel());
            binding.setBrand(selectedBrand);
        }

        bottomSheet = new ComboSelectorView(this);
        bottomSheet.showItems(getString(R.string.vehicles_add_vehicle_type_sheet_title), R.layout.item_vehicle_type, 275,
                vehicleTypes);

        // Selections made in the sheet reach this activity through the listener.
        bottomSheet.setItemEventListener(new ItemEventListener(20, this));
        binding.vehicleTypeField.setOnTouchListener(touchListener);
        // The type field stays hidden and the loading view stays up until the type list or a
        // timeout arrives.
        binding.vehicleTypeField.setVisibility(View.GONE);
        binding.loadingView.show();
        // Answered by OptionListEvent on success or by TimeoutFailureEvent on failure; both
        // handlers match this object by reference.
        vehicleListRequest = new EmptyEventD();
        EventBus.getDefault().post(vehicleListRequest);
        validatePlateFields(false);
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(7, this));
        binding.toolbarLayout.skipButton.setOnClickListener(new ClickDebouncer(new ClickHandler(this, 1)));

        AnalyticsTracker.getInstance(this)
                .trackScreen(this, analyticsScreen);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(OptionListEvent event) {
        // Events answering other requests are ignored.
        if (event.target == vehicleListRequest) {
            binding.vehicleTypeField.setVisibility(View.VISIBLE);
            binding.loadingView.hide();
            vehicleTypes = event.options;
            // A type restored from saved state is kept. Otherwise the first type is picked, which
            // throws on an empty list.
            if (selectedVehicleType == null) {
                selectedVehicleType = (VehicleType) vehicleTypes.get(0);

                if (vehicle != null) {
                    // The loop does not break, so when several types match the vehicle's type
                    // name, the last match wins.
                    for (final Object vehicleType : vehicleTypes) {
                        if (vehicle.getType().equals(((VehicleType) vehicleType).getVehicleType())) {
                            selectedVehicleType = (VehicleType) vehicleType;
                        }
                    }
                }
            }

            binding.setVehicleType(selectedVehicleType);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("selectedVehicleType", selectedVehicleType);
        outState.putParcelable("selectedPlateType", selectedPlateType);
        // getRawText stores the unmasked text, which setText restores in onCreate.
        outState.putString("plateStart", plateStartInput.getRawText());
        outState.putString("plateEnd", plateEndInput.getRawText());

        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(TimeoutFailureEvent event) {
        if (event.request == vehicleListRequest) {
            binding.loadingView.hide();
            // Shows the response error and attaches a DismissListener to the dialog.
            DialogUtils.showResponseError(this, event, 1, analyticsScreen).setOnDismissListener(new DismissListener(26, this));
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public void onEvent(VehicleCreatedEvent event) {
        if (event.target == registerRequest) {
            EventBus.getDefault().removeStickyEvent(event);
            binding.loadingView.hide();

            final Vehicle newVehicle = event.vehicle;

            // Saved locally before navigating, whichever branch below is taken.
            SessionManager2.saveVehicle(this, newVehicle);

            // Navigation checks these cases in order: parking without a vehicle, buying without a
            // vehicle, a new user, and finally returning a result to the caller.
            boolean withoutVehicle = getIntent().getBooleanExtra("PARKING_WITHOUT_VEHICLE_EXTRA", false);

            if (withoutVehicle) {
                Intent intent = createMainIntent();
                // Clears the current task so the main screen starts fresh.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // With the balance check enabled, the main screen receives the vehicle and the
                // CHECK_BALANCE flag instead of the activation screen being stacked on top.
                if (AddressManager.isBalanceCheckEnabled()) {
                    intent.putExtra("CHECK_BALANCE", true);
                    intent.putExtra("VEHICLE_EXTRA", newVehicle);
                    startActivity(intent);
                } else {
                    // Home at the bottom of the new task, activation on top of it
                    ArrayList<Intent> intentStack = new ArrayList<>();
                    intentStack.add(intent);

                    intent = new Intent(this, ActivationActivity.class);
                    intent.putExtra("VEHICLE_EXTRA", newVehicle);
                    intentStack.add(intent);

                    final Intent[] intents = new Intent[intentStack.size()];

                    if (intents.length != 0) {
                        // Only the first intent gets NEW_TASK, CLEAR_TASK and TASK_ON_HOME;
                        // startActivities then places each later copy above it in the new task.
                        intents[0] = new Intent(intentStack.get(0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

                        for (int i = 1, size = intentStack.size(); i < size; i++) {
                            intents[i] = new Intent(intentStack.get(i));
                        }
                    }

                    startActivities(intents);
                }
            } else if (getIntent().getBooleanExtra("BUY_WITHOUT_VEHICLE_EXTRA", false)) {
                // Home at the bottom of the new task, product list on top of it
                ArrayList<Intent> intentStack = new ArrayList<>();

                Intent intent = createMainIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intentStack.add(intent);

                intent = new Intent(this, ProductListActivity.class);
                intent.putExtra("VEHICLE_EXTRA", newVehicle);
                // The product list is opened with payment type "ORDER".
                intent.putExtra("paymentType", "ORDER");
                intentStack.add(intent);

                Intent[] intents = new Intent[intentStack.size()];

                if (intents.length != 0) {
                    // The same stacking as the activation branch: the first intent starts the
                    // cleared task and the product list sits above it.
                    intents[0] = new Intent(intentStack.get(0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

                    for (int i = 1, size = intentStack.size(); i < size; i++) {
                        intents[i] = new Intent(intentStack.get(i));
                    }
                }

                startActivities(intents);
            } else if (registerNewUser) {
                navigateAfterLogin();
            } else {
                // Returns the server's vehicle, not the locally built one.
                getIntent().putExtra("VEHICLE_EXTRA", newVehicle);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public void onEvent(CallFailureWithMessage event) {
        // Sticky for the same reason as the created event, and removed for the same reason.
        if (event.request == registerRequest) {
            EventBus.getDefault().removeStickyEvent(event);
            binding.loadingView.hide();

            // On HTTP 409 the vehicle field is saved locally. That field is non-null here only
            // when onActivityResult found the plate unknown, or when VEHICLE_EXTRA supplied a
            // vehicle. The server message is then shown.
            if (event.response != null && event.response.code() == HttpURLConnection.HTTP_CONFLICT) {
                if (vehicle != null) {
                    SessionManager2.saveVehicle(this, vehicle);
                    // The flag is true only when the config flag is set and no user extra was
                    // passed.
                    boolean addFromMenu = (ConfigFlags.addVehicleFromMenu.booleanValue()) && (user == null);
                    EventBus.getDefault().post(new BooleanEvent(addFromMenu));
                }
                showErrorDialog(event.message);
            } else if (event.error instanceof ValidationRequiredException) {
                if (registerNewUser) {
                    goToWelcome(false);
                } else {
                    // The caller receives result code 3 with the endpoint taken from the
                    // exception.
                    getIntent().putExtra("endpoint", ((ValidationRequiredException) event.error).endpoint);
                    setResult(3, getIntent());
                    finish();
                }
            } else {
                DialogUtils.showResponseError(this, event, 1, analyticsScreen);
            }

            // Cleared after every failure for this request, so a later 409 cannot save a vehicle
            // from an earlier attempt.
            vehicle = null;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(VehiclePlateEvent event) {
        if (event.target == plateRequest) {
            binding.loadingView.hide();
            // Built from the raw text of both fields. The dialog's answer returns to
            // onActivityResult under request code 211.
            final String plate = RegisterVehicleUtils.formatPlate(plateStartInput.getRawText(), plateEndInput.getRawText());
            Intent intent = new Intent(this, VehiclePlateDialog.class);
            intent.putExtra("REGISTER_NEW_USER_EXTRA", registerNewUser);
            intent.putExtra("VEHICLE_PLATE_EXTRA", plate);
            intent.putExtra("ADD_VEHICLE_EXTRA", true);
            intent.putExtra("VEHICLE_BRAND_EXTRA", selectedBrand);
            intent.putExtra("VEHICLE_TYPE_EXTRA", selectedVehicleType);
            intent.putExtra("VEHICLE_YEAR_EXTRA", vehicleYear);
            startActivityForResult(intent, 211);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(PlateErrorEvent event) {
        // A failed plate check hides the loading view and shows the response error; the plate
        // dialog is not opened.
        if (event.request == plateRequest) {
            binding.loadingView.hide();
            DialogUtils.showResponseError(this, event, 1, analyticsScreen);
        }
    }
}
