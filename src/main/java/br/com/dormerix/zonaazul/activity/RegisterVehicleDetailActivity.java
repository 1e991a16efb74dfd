/*
 * Edits one registered vehicle (plate number, state, owner document, model, year, version and fuel
 * types) and can also remove it. onCreate picks the vehicle from the intent parcel, then from an
 * id looked up in SessionManager2, then from the session's selected vehicle, and finishes if none
 * is found. Year lists, version lists, saves and removals are posted as request objects on the
 * EventBus. Each @Subscribe handler acts only when the reply's request field is the same instance
 * as the request stored here, so replies to older requests are ignored. Successful saves and
 * removals put the result into the intent and finish with RESULT_OK, and model changes come back
 * through onActivityResult.
 */
package br.com.dormerix.zonaazul.activity;

import helpers.DocumentValidator;
import br.com.dormerix.zonaazul.utils.DialogUtils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.compose.ui.platform.n_2;
import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.FuelType;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleBody;
import br.com.dormerix.zonaazul.model.VehicleBrand;
import br.com.dormerix.zonaazul.model.VehicleVersion;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import app.sheet.VehicleCancelSheet;
import app.sheet.FuelTypeSheet;
import br.com.jalravo.R;

import app.clicks.ClickDebouncer;

import input.InputReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

import events.VehicleRefreshError;
import events.VehicleRefreshed;
import app.api.callback.DisputeFailure;
import events.VehicleRefreshRequest;
import app.api.callback.DurationHolder2;
import app.api.callback.ReloadEvent;
import app.api.callback.VehicleEvent;
import callables.VehicleYearsErrorEvent;
import events.InfoResponse;
import app.api.callback.VehicleLoadFailure;
import callables.VehicleYearsRequest;
import app.api.callback.VehicleBodyHolder;
import events.InfoError;
import events.VehicleInfoRequest;
import callables.VehicleYearsEvent;

import lists.ListLayouts;

import config.Delayer;
import s8.RemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.BundleUtils;
import app.validation.InputValidator;





import p8.StateOptions;

import app.base.BaseActivity2;
import base.OptionsAdapter;
import base.SheetAnimationListener;
import base.SheetListener;

import bindings.RegisterVehicleDetailBinding;

import app.session2.SessionManager2;

import app.core.SessionManager3;
import app.dispatch.AnalyticsTracker;

public class RegisterVehicleDetailActivity extends BaseActivity2 {

    public static final int DEFAULT_STATE = 0;

    /**
     * Vehicle being edited; selections change it in place, and binding.setVehicle is called again
     * after each change so the layout shows it.
     */
    public Vehicle vehicle;
    /**
     * Vehicle given to the last requestRemoval call; the delete reply reads its plate from here.
     */
    public Vehicle pendingVehicle;
    /**
     * Brand and model returned by the model search (request 221); when set, its brand and model
     * ids take precedence over the vehicle's in every request.
     */
    public VehicleBrand selectedBrand;

    /**
     * State code; it decides whether documentInput is shown and is sent in the save body.
     */
    public String state;
    /**
     * Either "YEARS" or "INFO"; loadDetails does nothing while this is null.
     */
    public String requestType;

    public List years;
    public List versions;
    /**
     * States whose vehicles need the owner's document, filled by the RemoteConfig fetch; stays
     * null until that callback runs.
     */
    public List states;
    /**
     * Year sent with VehicleInfoRequest, so the versions loaded depend on it; may be null.
     */
    public Integer year;
    public VehicleVersion version;

    /**
     * Last request of each kind, kept so the reply handlers can match replies by identity.
     */
    public VehicleYearsRequest yearsRequest;
    public VehicleInfoRequest infoRequest;
    public VehicleBodyHolder updateRequest;
    public DurationHolder2 deleteRequest;
    public VehicleRefreshRequest refreshRequest;


    public RegisterVehicleDetailBinding binding;
    public FormMaskedInputView numberInput;
    public FormMaskedInputView documentInput;
    public EditText stateInput;
    public OptionsAdapter yearAdapter, versionAdapter, stateAdapter;

    /**
     * True while the year/version sheet is open; toggleSheet sets it and onBackPressed reads it.
     */
    public boolean sheetOpen;

    /**
     * Set when a list is requested only to open its sheet; the reply handler opens the sheet and
     * clears the flag.
     */
    public boolean showYearsWhenLoaded;
    public boolean showVersionsWhenLoaded;
    public VehicleCancelSheet vehicleSheet;
    public FuelTypeSheet fuelTypeSheet;

    /**
     * One receiver shared by numberInput and documentInput.
     */
    public final InputReceiver inputReceiver = new InputReceiver(22, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_vehicle_detail);
        screenTracker = AnalyticsTracker.trackScreen(R.string.screen_vehicles_detail, this, null);
        setSupportActionBar(binding.toolbarLayout.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarEnabled = true;

        // Lookup order is the parcel extra, then the id extra (only when it is above 0), then the
        // session's selected vehicle.
        vehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");
        long vehicleId = getIntent().getLongExtra("VEHICLE_ID_EXTRA", 0L);

        if(vehicle == null && vehicleId > 0L) {
            Vehicle notificationVehicle = SessionManager2.findBy(vehicleId, "id");
            if (notificationVehicle != null)
                vehicle = notificationVehicle;
        }

        if (vehicle == null)
            vehicle = SessionManager2.getSelectedVehicle(this);

        // Every later step reads vehicle, so with none the screen closes and returns before
        // building any views.
        if(vehicle == null) {
            finish();
            onExit();
            return;
        }

        // Stores this vehicle's id as the selected one.
        RemoteConfig.saveLong(this, "VEHICLE_SELECTED_ID", vehicle.getId());

        state = vehicle.getState();
        binding.setVehicle(vehicle);
        if (vehicle.getYear() != null)
            year = vehicle.getYear();

        // Mostra a versão se o veículo já possui uma versão selecionada.
        binding.versionContainer.setVisibility(vehicle.getVersionId() != null ? View.VISIBLE : View.GONE);

        // The callback may run before documentInput is assigned further down; in that case
        // updateStateVisibility is skipped here, and the call made right after documentInput is
        // assigned uses the stored list instead.
        RemoteConfig.fetch(Boolean.FALSE, (states, error) -> {
            if(states != null) {
                this.states = states.getRequiresOwnersDocument();
                if (documentInput != null)
                    updateStateVisibility();
            }
        });

        numberInput = binding.numberInput;
        numberInput.setReceiver(inputReceiver);
        // The keyboard's submit action on the number field saves, just like the save button.
        numberInput.setKeyboardSubmitListener((text) -> {
            saveVehicle();
        });
        numberInput.setValidator(new InputValidator(23));

        yearAdapter = new OptionsAdapter(this, this, R.layout.item_select_year, 285, new int[]{0}, 0);
        // The chosen item's text is parsed to an Integer and written to both year and the vehicle;
        // toggleSheet ignores its sheet name when closing, so null is passed.
        yearAdapter.onItemSelected = (str, item) -> {
            vehicle.setYear(year = Integer.valueOf(item.toString()));
            binding.setVehicle(vehicle);
            toggleSheet(null, true);
        };

        versionAdapter = new OptionsAdapter(this, this, R.layout.item_select_vehicle_version, 277, new int[]{0}, 1);
        // Stores both the version name and id on the vehicle, then shows the version row and
        // closes the sheet.
        versionAdapter.onItemSelected = (str, item) -> {
            version = (VehicleVersion) item;
            vehicle.setVersion(version.getName());
            vehicle.setVersionId(version.getId());
            Vehicle v = vehicle;
            binding.setVehicle(v);
            binding.versionContainer.setVisibility(View.VISIBLE);
            toggleSheet("VEHICLE_VERSION", true);
        };

        ListLayouts.applyLinear(1, binding.sheetList);

        // Any touch-down on the form hides the keyboard; returning false leaves the event for the
        // touched view to handle.
        binding.formContainer.setOnTouchListener((v, e) -> {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideKeyboard();
                    break;
            }
            return false;
        });

        stateInput = binding.stateInput;

        stateAdapter = new OptionsAdapter(this, this);

        // Selection in the state list goes through onStateSelected, which also updates the vehicle
        // and the document field.
        stateAdapter.onItemSelected = (view, item) -> onStateSelected((String) item);

        // Tapping the state field closes the state list and moves focus to the text input.
        binding.stateField.setOnClickListener(l -> {
            binding.stateListContainer.setVisibility(View.GONE);
            stateInput.requestFocus();
        });

        // Consome os toques para que não cheguem às views abaixo.
        binding.stateListContainer.setOnClickListener(v -> {
        });

        binding.stateList.setAdapter(stateAdapter);
        ListLayouts.applyLinear(1, binding.stateList);
        stateAdapter.setItems(StateOptions.ALL);

        binding.modelButton.setOnClickListener(v -> openModelSearch(true));
        binding.yearButton.setOnClickListener(v -> onYearClicked());
        binding.versionButton.setOnClickListener(v -> onVersionClicked());
        binding.removeButton.setOnClickListener(v -> requestRemoval(vehicle));
        // Tapping outside the sheet closes it.
        binding.sheetOverlay.setOnClickListener(v -> toggleSheet(null, true));

        documentInput = binding.documentInput;
        updateStateVisibility();
        // setImportantForAutofill exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 26)
            documentInput.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        // Only digits are accepted, and they are shown in the mask's groups.
        documentInput.setDigits("0123456789");
        documentInput.setMask("###.###.###-###");
        documentInput.setReceiver(inputReceiver);
        documentInput.setValidator(new InputValidator(22));

        // Opening the state list hides the keyboard first and highlights the divider in the accent
        // color.
        binding.stateSelector.setOnClickListener(new ClickDebouncer(v -> {
            hideKeyboard();
            binding.stateDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
            binding.stateListContainer.setVisibility(View.VISIBLE);
        }));

        binding.saveButton.setOnClickListener(new ClickDebouncer(v -> saveVehicle()));
        // The lambda reads fuelTypeSheet when it is clicked, after the assignment a few lines
        // below has run.
        binding.fuelTypeButton.setOnClickListener(l -> fuelTypeSheet.show());

        vehicleSheet = binding.cancelTagSheet;
        // Confirming in this sheet calls requestRemoval again; the delete-failure handler opens it
        // on HTTP 412.
        vehicleSheet.setListener(() -> requestRemoval(vehicle));

        fuelTypeSheet = binding.fuelTypeSheet;
        fuelTypeSheet.setListener(new SheetListener(this));

        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new n_2(this, 9));

    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs only when neither the vehicle nor an earlier start set a state; the current city's
        // state is used, and a null or empty value is left unselected.
        if (state == null) {
            state = SessionManager3.getCurrentCity() != null ? SessionManager3.getCurrentCity().getState() : null;

            if (state != null && !state.isEmpty())
                onStateSelected(state);
        }

        AnalyticsTracker.getInstance(this).logScreen(this, screenTracker);
    }

    @Override
    public final void loadDetails(boolean reload) {
        if(requestType == null)
            return;

        binding.loadingView.showLoading();

        String brandId = selectedBrand != null ? selectedBrand.getBrandId() : vehicle.getBrandId();
        String modelId = selectedBrand != null ? selectedBrand.getModelId() : vehicle.getModelId();

        if(requestType.equals("YEARS")) {
            yearsRequest = new VehicleYearsRequest(brandId, modelId);
            EventBus.getDefault().post(yearsRequest);
        } else if(requestType.equals("INFO")) {
            infoRequest  = new VehicleInfoRequest(brandId, modelId, year);
            EventBus.getDefault().post(infoRequest);
        }
    }

    /**
     * With years already loaded the sheet opens at once. Otherwise, if the vehicle has brand and
     * model ids, the years are loaded and showYearsWhenLoaded opens the sheet when they arrive.
     * Without those ids nothing happens.
     */
    public final void onYearClicked() {
        hideKeyboard();
        if (years != null && years.size() > 0) {
            showYearsWhenLoaded = false;
            toggleSheet("VEHICLE_YEAR", false);
        }
        else if (vehicle.getBrandId() != null && vehicle.getModelId() != null) {
            // Se não possuir anos para o modelo mostre os anos depois de carregar.
            // Se não possuir marca e modelo, procure um modelo.

            showYearsWhenLoaded = true;
            // year is reset to the vehicle's year so a later version request uses the saved value.
            year = vehicle.getYear();

            String brandId = selectedBrand != null ? selectedBrand.getBrandId() : vehicle.getBrandId();
            String modelId = selectedBrand != null ? selectedBrand.getModelId() : vehicle.getModelId();

            if (brandId != null && modelId != null) {
                requestType = "YEARS";
                loadDetails(true);
            }
            else openModelSearch(false);
        }
    }

    /**
     * The sheet opens directly only when the vehicle already has a version name and versions are
     * loaded. Otherwise versions are requested for the current year and shown once the reply
     * arrives; without brand and model ids the model search opens instead.
     */
    public final void onVersionClicked() {
        hideKeyboard();
        if (vehicle.getVersion() != null && versions != null && versions.size() > 0) {
            binding.versionContainer.setVisibility(View.VISIBLE);
            showVersionsWhenLoaded = false;
            toggleSheet("VEHICLE_VERSION", false);
        }
        else {
            // Se não possuir versões carregadas mostre as versões depois de carregar.
            // Se não possuir marca e modelo, procure um modelo.
            showVersionsWhenLoaded = true;

            String brandId = selectedBrand != null ? selectedBrand.getBrandId() : vehicle.getBrandId();
            String modelId = selectedBrand != null ? selectedBrand.getModelId() : vehicle.getModelId();

            if (brandId != null && modelId != null) {
               requestType = "INFO";
               loadDetails(true);
            }
            else openModelSearch(false);
        }
    }

    /**
     * NEW_VEHICLE_BRAND true always opens the search with an empty query. When false and the
     * vehicle's version id is "unknown", the unknown-model editor opens with request 224; its
     * result comes back to onActivityResult, which then opens the search with true. Otherwise the
     * query is "brand model", e.g. brand "B" and model "M" give "B M", and with no brand just "M".
     * The search result comes back with request 221.
     */
    public final void openModelSearch(boolean NEW_VEHICLE_BRAND) {
        // Quando o veículo selecionado for desconhecido, então siga para a tela de edição de modelo desconhecido.
        if (vehicle != null && vehicle.getVersionId() != null && vehicle.getVersionId().equals("unknown") && !NEW_VEHICLE_BRAND) {
            Intent unknownBrandIntent = new Intent(this, RegisterUnknownModelActivity.class);
            unknownBrandIntent.putExtra("VEHICLE_EDIT_UNKNOWN", true);
            unknownBrandIntent.putExtra("VEHICLE_EXTRA", vehicle);
            unknownBrandIntent.putExtra("VEHICLE_UNKNOWN", vehicle.getModel());
            unknownBrandIntent.putExtra("VEHICLE_BRAND_EXTRA", new VehicleBrand(vehicle.getBrand(), vehicle.getModel()));
            startActivityForResult(unknownBrandIntent, 224);
            animateTransition();

            return;
        }

        // Se não, siga para a tela de busca de modelo.
        Intent register = new Intent(this, VehicleSearchModelActivity.class);
        register.putExtra("SEARCH_VEHICLE_MODEL", true);

        String model = vehicle != null && vehicle.getModel() != null ? vehicle.getModel() : "";
        String brand = vehicle != null && vehicle.getBrand() != null ? vehicle.getBrand() + " " : "";
        register.putExtra("MODEL_QUERY", !NEW_VEHICLE_BRAND ? brand.concat(model) : "");
        register.putExtra("EDIT_VEHICLE_EXTRA", true);
        register.putExtra("VEHICLE_EXTRA", vehicle);
        startActivityForResult(register, 221);
        animateTransition();
    }

    /**
     * The assignment inside the condition sets sheetOpen to !closeSheet. When opening, sheetView
     * must be non-null because equalsIgnoreCase is called on it, and any value other than
     * "VEHICLE_YEAR" shows the version list. When closing, sheetView is not read.
     */
    public final void toggleSheet(String sheetView, boolean closeSheet) {
        if (sheetOpen = !closeSheet) {
            binding.sheetOverlay.setVisibility(View.VISIBLE);
            binding.sheetBackground.setVisibility(View.VISIBLE);

            if (sheetView.equalsIgnoreCase("VEHICLE_YEAR")) {
                binding.sheetList.setAdapter(yearAdapter);
            }
            else binding.sheetList.setAdapter(versionAdapter);

            binding.sheetTitle.setText(getString(sheetView.equalsIgnoreCase("VEHICLE_YEAR") ? R.string.vehicles_detail_year_sheet_title : R.string.vehicles_detail_version_sheet_title));
        }

        // When opening, the content slides up from one full height below its place to its place;
        // when closing it slides back down, both over 300 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, closeSheet ? 0.0F : 1.0F, Animation.RELATIVE_TO_SELF, closeSheet ? 1.0F : 0.0F);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator(1.5f));
        animation.setAnimationListener(new SheetAnimationListener(this, closeSheet, 1));
        binding.sheetContent.startAnimation(animation);

        // Cancels any fade still running before the new one starts.
        binding.sheetBackground.clearAnimation();
        float fromAlpha = sheetOpen ? 0.0F : 1.0F;
        float toAlpha = sheetOpen ? 1.0F : 0.0F;
        Animation fadeOut = new AlphaAnimation(fromAlpha, toAlpha);
        fadeOut.setDuration(300);
        fadeOut.setInterpolator(new LinearInterpolator());
        binding.sheetBackground.startAnimation(fadeOut);
    }

    /**
     * The field is hidden unless the current state appears in the fetched list. It stays hidden
     * while the state or the list is null, for example before the RemoteConfig callback runs. Each
     * state that does not match is logged.
     */
    public final void updateStateVisibility() {
        documentInput.setVisibility(View.GONE);

        if(state == null || states == null)
            return;

        for(String s : (List<String>) states) {
            if (state.equals(s)) {
                documentInput.setVisibility(View.VISIBLE);
                return;
            }
            Log.i("JSON>>", "STATE: " + s);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        numberInput.clearFocus();
        numberInput.clearChildFocus(binding.numberInput.getInputLayout());
    }

    /**
     * Validation runs first and shows its own dialog on failure. Empty number or document text is
     * sent as null. Fuel types are reduced to their type strings. The update is posted as a
     * VehicleBodyHolder, and VehicleEvent or VehicleLoadFailure handles the reply.
     */
    public final void saveVehicle() {
        if (!validateFields(true))
            return;

        if(vehicle == null)
            return;

        hideKeyboard();

        binding.loadingView.showLoading();

        String number = numberInput.getText().isEmpty() ? null : numberInput.getText();
        String document = documentInput.getText().isEmpty() ? null : documentInput.getText();

        VehicleBody body = new VehicleBody(number, state, document, vehicle.getYear(), vehicle.getBrand(),
                vehicle.getBrandId(), vehicle.getModel(), vehicle.getModelId(), vehicle.getVersion(),
                vehicle.getVersionId(), vehicle.getType(), vehicle.getRegistrationPlate());

        if(vehicle.getFuelTypes() != null) {
            List<String> fuelTypes = new ArrayList<>();
            for (FuelType fuelType : vehicle.getFuelTypes()) {
                fuelTypes.add(fuelType.getType());
            }
            body.setFuelTypes(fuelTypes);
        }

        // No request goes out without an id, so the loading view shown above has to be hidden
        // here.
        if(vehicle.getId() == null) {
            DialogUtils.showMessage(this, null, "Ocorreu um erro e a transa\u00e7\u00e3o foi interrompida. Tentar novamente.",
                    0, null, screenTracker);
            binding.loadingView.hideLoading();
            return;
        }

        updateRequest = new VehicleBodyHolder(vehicle.getId(), body);
        EventBus.getDefault().post(updateRequest);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 221 is the model search: a different model clears the year and version, then the vehicle
        // takes the new brand, model, ids and the image for the current locale. The year is then
        // kept only if it is in the new model's list, e.g. vehicle year 2015 with years [2018,
        // 2019] finds no match, so year and the vehicle's year become null.
        if(requestCode == 221 && resultCode == RESULT_OK) {
            selectedBrand = data.getParcelableExtra("VEHICLE_BRAND_EXTRA");
            if (selectedBrand != null) {
                if (vehicle.getModel()==null || selectedBrand.getModel().equals(vehicle.getModel())) {
                } else {
                    vehicle.setYear(null);
                    vehicle.setVersion(null);
                    vehicle.setVersionId(null);
                }
                vehicle.setImageUrl(selectedBrand.getImage().get(RemoteConfig.getLocale()));
                vehicle.setBrand(selectedBrand.getBrand());
                vehicle.setModel(selectedBrand.getModel());
                vehicle.setModelId(selectedBrand.getModelId());
                vehicle.setBrandId(selectedBrand.getBrandId());

                if (vehicle.getYear() == null || vehicle.getYear() < 0)
                    year = null;

                years = new ArrayList<Integer>();
                boolean containsInList = false;

                for (int y: selectedBrand.getYears()) {
                    Integer item = y;
                    years.add(item);
                    if(item.equals(vehicle.getYear())) {
                        containsInList = true;
                    }
                }

                if(!containsInList)
                    year = null;

                vehicle.setYear(year);
                yearAdapter.setItems(years);
                binding.yearContainer.setVisibility(View.VISIBLE);

                // One second later the year picker opens; since years was just filled, it opens
                // directly if the new model has any years.
                Delayer.schedule(this, () -> onYearClicked(), 1000L, false);

            }

            binding.setVehicle(vehicle);
        } else if(requestCode == 222 && resultCode == RESULT_OK) {
            requestRemoval(vehicle);
        } else if(requestCode == 212 && resultCode == RESULT_OK) {
            vehicle = data.getParcelableExtra("VEHICLE_EXTRA");
            binding.setVehicle(vehicle);
        } else if(requestCode == 224 && resultCode == RESULT_OK) {
            vehicle = data.getParcelableExtra("VEHICLE_EXTRA");
            binding.setVehicle(vehicle);
            openModelSearch(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An empty number counts as valid. The document counts as an error only when it is visible,
     * not empty and flagged invalid. For example, a bad number and a good document give v = 1 and
     * the number message; two errors give the generic form message. With showListError false, only
     * the result is returned.
     */
    public final boolean validateFields(boolean showListError) {
        String number = numberInput.getText();
        boolean numberValid = number.isEmpty() || DocumentValidator.isValid(number);

        // Conta os erros do número e do documento.
        int v = (numberValid ? 0 : 1)
                + (documentInput.getVisibility() != View.GONE && !documentInput.getText().isEmpty() && !documentInput.valid ? 1 : 0);

        if(showListError && v > 0)
            DialogUtils.showMessage(this, null, v > 1 ? getString(R.string.global_form_any_error_message) :
                            !numberValid ? getString(R.string.form_alert_vehicle_number)
                            : getString(R.string.global_form_document_error_message),
                            0, null, screenTracker);

        return v == 0;
    }

    /**
     * pendingVehicle is stored so the success handler can remove that vehicle's plate; the reply
     * arrives as ReloadEvent or DisputeFailure.
     */
    public final void requestRemoval(Vehicle vehicle) {
        binding.loadingView.showLoading();

        pendingVehicle = vehicle;
        deleteRequest = new DurationHolder2(vehicle.getId());
        EventBus.getDefault().post(deleteRequest);
    }

    @Subscribe
    public void onEvent(VehicleYearsEvent response) {
        if(response.target == yearsRequest) {
            binding.loadingView.hideLoading();
            // A null list leaves the adapter's earlier items in place.
            years = response.years;
            if (years != null)
                yearAdapter.setItems(years);
            if(showYearsWhenLoaded) {
                toggleSheet("VEHICLE_YEAR", false);
                showYearsWhenLoaded = false;
            }
        }
    }

    @Subscribe
    public void onEvent(VehicleYearsErrorEvent error) {
        if(error.request == yearsRequest) {
            binding.loadingView.hideLoading();
            handleNetworkError(error);
        }
    }

    @Subscribe
    public void onEvent(InfoResponse response) {
        if(response.request == infoRequest) {
            binding.loadingView.hideLoading();
            versions = response.data;
            // With no versions the row is hidden and the handler returns before clearing
            // showVersionsWhenLoaded, so the flag stays set.
            boolean showVersions = versions != null && versions.size() > 0;
            binding.versionContainer.setVisibility(showVersions ? View.VISIBLE : View.GONE);

            if(!showVersions)
                return;

            versionAdapter.setItems(versions);

            if(showVersionsWhenLoaded) {
                toggleSheet("VEHICLE_VERSION", false);
                showVersionsWhenLoaded = false;
            }
        }
    }

    @Subscribe
    public void onEvent(InfoError error) {
        if(error.request == infoRequest) {
            binding.loadingView.hideLoading();
            handleNetworkError(error);
        }
    }


    @Subscribe
    public void onEvent(VehicleEvent response) {
        if(response.target == updateRequest) {
            binding.loadingView.hideLoading();

            // If the server returns a different id, the local copy under the old id is removed and
            // the new vehicle is saved; otherwise the reply is merged into the stored vehicle.
            // Either way, the resulting id is saved as the selected vehicle.
            long selectedId = vehicle.getId();
            Vehicle updated = response.vehicle;

            if(selectedId != updated.getId()) {
                vehicle = updated;
                SessionManager2.remove(this, selectedId);
                SessionManager2.save(this, vehicle);
                selectedId = vehicle.getId();
            } else {
                vehicle = SessionManager2.merge(selectedId, updated);
            }

            RemoteConfig.saveLong(this, "VEHICLE_SELECTED_ID", selectedId);

            // The caller gets the updated vehicle and a "vehicleUpdated" notification bundle in
            // the result intent.
            Bundle bundle = new Bundle();
            bundle.putString("NOTIFICATION_TYPE", "vehicleUpdated");
            getIntent().putExtra("VEHICLE_EXTRA", vehicle);
            getIntent().putExtra("NOTIFICATION_MESSAGE_BUNDLE", bundle);

            setResult(RESULT_OK, getIntent());

            finish();
            onExit();
        }
    }

    @Subscribe
    public void onEvent(VehicleLoadFailure error) {
        if(error.request == updateRequest) {
            binding.loadingView.hideLoading();
            DialogUtils.showError(this, error, 1, screenTracker);
        }
    }

    @Subscribe
    public void onEvent(ReloadEvent response) {
        if(response.target == deleteRequest) {
            binding.loadingView.hideLoading();

            String plate = null;

            // Spaces and hyphens are stripped before the plate is deleted, e.g. "ABC-1234" becomes
            // "ABC1234".
            if (pendingVehicle != null && pendingVehicle.getRegistrationPlate() != null)
                plate = pendingVehicle.getRegistrationPlate().replace(" ", "").replace("-", "");

            if(plate != null) {
                try {
                    RemoteConfig.deletePlate(this, plate, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Bundle bundle = BundleUtils.of("NOTIFICATION_TYPE", "vehicleRemoved");
            getIntent().putExtra("NOTIFICATION_MESSAGE_BUNDLE", bundle);

            // After removal the result carries whichever vehicle the session now reports as
            // selected, which may be null.
            Vehicle vehicleSelected = SessionManager2.getSelectedVehicle(this);

            getIntent().putExtra("VEHICLE_EXTRA", vehicleSelected);

            setResult(RESULT_OK, getIntent());

            finish();
            onExit();
        }
    }

    @Subscribe
    public void onEvent(DisputeFailure error) {
        if(error.request == deleteRequest) {
            binding.loadingView.hideLoading();

            // HTTP 412 opens the cancel sheet, whose confirm action retries the removal; any other
            // failure shows the error dialog.
            if (error.response != null && error.response.code() == 412) {
                vehicleSheet.setVehicle(vehicle);
                vehicleSheet.show();
            }
            else
                DialogUtils.showError(this, error, 1, screenTracker);
        }
    }

    @Subscribe
    public void onEvent(VehicleRefreshed response) {
        // A matching refresh reply leads straight to a new removal request.
        if(response.request == refreshRequest) {
            requestRemoval(vehicle);
        }
    }

    @Subscribe
    public void onEvent(VehicleRefreshError error) {
        if(error.request == refreshRequest) {
            binding.loadingView.hideLoading();
            DialogUtils.showError(this, error, 1, screenTracker);
        }
    }

    /**
     * Updates the field, the vehicle and the text input, closes the list, and recomputes document
     * visibility. validateFields(false) runs without a dialog, and its result is not used.
     */
    public final void onStateSelected(String state) {
        this.state = state;

        if(vehicle != null)
            vehicle.setState(this.state);
        stateInput.setText(this.state);
        binding.stateDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        stateAdapter.notifyDataSetChanged();

        binding.stateListContainer.setVisibility(View.GONE);
        validateFields(false);
        updateStateVisibility();
    }



    @Override
    public final void onBackPressed() {
        if(vehicleSheet != null && vehicleSheet.isShowing()) {
            vehicleSheet.dismiss();
        } else if(fuelTypeSheet != null && fuelTypeSheet.isShowing()) {
            fuelTypeSheet.dismiss();
        } else if(sheetOpen) {
            toggleSheet(null, true);
        } else {
           finish();
           onExit();
        }
    }

}
