/*
 * Shows the insurer list for one vehicle and passes the chosen insurer on to the month screen.
 * onCreate reads the intent extras, falls back to the session's selected vehicle and reports the
 * screen to analytics. It then runs setupData, setupRecycler and setupInteractions in that order;
 * the last one posts an InsurersRequest on the default EventBus. The @Subscribe handlers act only
 * on events whose request is the very object this screen last posted. onContinue starts
 * InsurerSelectMonthActivity for code 126, and a RESULT_OK from it is passed back to this screen's
 * caller, while an OK for code 128 posts a PlateRequest.
 */
package br.com.dormerix.zonaazul.activity;

import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.DialogUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import br.com.jalravo.R;

import adapters.ActivationBalanceHeaderItem;

import java.util.List;

import app.dispatch.AnalyticsTracker;

import events.InsurersErrorEvent;
import events.InsurersRequest;
import events.InsurersResponse;
import events.PlateErrorEvent;
import events.PlateLoadingEvent;
import events.PlateRequest;

import helpers.StringResources;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listeners.ClickListener;
import base.InsurerAdapterListener;
import y6.ItemAdapter;
import base.SearchListener;
import base.VehicleFlowActivity;

import bindings.ActivityInsurerListBinding;

import app.session2.SessionManager2;

public class InsurerListActivity extends VehicleFlowActivity {

    public ActivityInsurerListBinding binding;
    public boolean editMode;
    public ItemAdapter insurerAdapter;

    /**
     * Kept so the handlers can compare by reference: a response that belongs to any other
     * InsurersRequest instance fails the != check and is dropped.
     */
    public InsurersRequest insurersRequest;
    /**
     * Null until a RESULT_OK for request code 128 creates one; the plate loading and plate error
     * handlers compare against it.
     */
    public PlateRequest plateRequest;
    /**
     * Raw list from the last matching response, the same list handed to the adapter.
     */
    public List insurers;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurer_list);

        initialized = true;
        carValuationFlow = getIntent().getBooleanExtra("carValuationFlow", false);
        editMode = getIntent().getBooleanExtra("edit", false);
        // A vehicle passed in the extras wins; the session's selected vehicle is read only when
        // none was passed.
        vehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");
        if (vehicle == null) {
            vehicle = SessionManager2.getSelectedVehicle(this);
        }

        binding.setVehicle(vehicle);

        screenTitle = AnalyticsTracker.screenName(R.string.screen_insurance_company_list, this, null);
        AnalyticsTracker.getInstance(this).sendScreen(this, screenTitle);

        String query = getIntent().getStringExtra("INSURER_QUERY");
        // The query is written into the search input before setupData attaches the search
        // listener.
        if (query != null) {
            binding.searchView.getInputText().setText(query);
        }

        // Order matters: setupData creates insurerAdapter, setupRecycler attaches it, and
        // setupInteractions sets its listeners, which needs the adapter to exist already.
        setupData();
        setupRecycler();
        setupInteractions();
    }

    private void setupData() {
        binding.backButton.setOnClickListener(new ClickListener(this, 0));
        binding.continueButton.setOnClickListener(new ClickListener(this, 1));
        binding.searchView.setListener(new SearchListener(this, 1));

        insurerAdapter = new ItemAdapter(this, this, R.layout.item_insurer, 118, new int[]{0}, 5);
    }

    private void setupRecycler() {
        StringResources.setupRecycler(1, binding.recyclerView);
        binding.recyclerView.setAdapter(insurerAdapter);
    }

    private void setupInteractions() {
        insurerAdapter.formInputListener = new InsurerAdapterListener(this);
        insurerAdapter.resultListener = new InsurerAdapterListener(this);

        // Progress is shown before posting; only the matching response or error event hides it
        // again.
        binding.progressView.show();
        insurersRequest = new InsurersRequest();
        EventBus.getDefault().post(insurersRequest);
    }

    // Events answering requests sent by other screens are ignored.
    @Subscribe
    public void onEvent(InsurersResponse response) {
        if (response.request != insurersRequest) return;

        binding.progressView.hide();
        insurers = response.insurers;

        // Headers are cleared first so a repeated response never stacks a second delete header; in
        // edit mode exactly one header with the delete button title is added.
        insurerAdapter.clearHeaders();
        if (editMode) {
            insurerAdapter.addHeader(new ActivationBalanceHeaderItem(getString(R.string.insurer_company_delete_button_title), 1, R.layout.footer_pill_button, 26, R.id.cancel_button));
        }

        insurerAdapter.setItems(insurers);
    }

    @Subscribe
    public void onEvent(InsurersErrorEvent event) {
        if (event.request != insurersRequest) return;
        binding.progressView.hide();
        DialogUtils.showError(this, event, 1, screenTitle);
    }

    @Subscribe
    public void onEvent(PlateLoadingEvent event) {
        if (event.request != plateRequest) return;
        // Plate loading shows progress through the base class's setProgressVisible, while the
        // error handler below hides binding.progressView directly.
        setProgressVisible(true);
    }

    @Subscribe
    public void onEvent(PlateErrorEvent event) {
        if (event.request != plateRequest) return;
        binding.progressView.hide();
        DialogUtils.showError(this, event, 1, screenTitle);
    }

    @Override
    public final void hideProgress() {
        binding.progressView.hide();
    }

    @Override
    public final void onContinue() {
        binding.progressView.hide();

        // The insurer is stored on this screen's own intent as well as on the intent for the next
        // screen.
        getIntent().putExtra("insurer", insurer);

        Intent intent = new Intent(this, InsurerSelectMonthActivity.class);
        intent.putExtra("insurer", insurer);
        intent.putExtra("carValuationFlow", carValuationFlow);
        intent.putExtra("VEHICLE_EXTRA", vehicle);
        // Code 126 is matched in onActivityResult; clearFlowState runs right after the launch, not
        // when the result comes back.
        startActivityForResult(intent, 126);
        clearFlowState();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The month screen's result intent carries the insurer; it becomes this screen's result,
        // so the caller receives it and this screen closes as well.
        if (requestCode == 126 && resultCode == RESULT_OK) {

            setResult(RESULT_OK, data);
            finish();
            finishAnimated();

        } else if (requestCode == 128 && resultCode == RESULT_OK) {

            // The vehicle is read again from the session if it is still null; without a plate
            // nothing is posted and progress stays hidden.
            if (vehicle == null) {
                vehicle = SessionManager2.getSelectedVehicle(this);
            }

            String plate = vehicle != null ? vehicle.getRegistrationPlate() : null;
            if (plate == null) return;

            binding.progressView.show();

            // The new request replaces plateRequest, so events for any earlier plate request are
            // ignored.
            plateRequest = new PlateRequest(plate);
            EventBus.getDefault().post(plateRequest);

        } else {

            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called; the screen closes through the delayed runnable after
        // the keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        // Leave only after the keyboard had time to close
        DelayedTasks.postDelayed(this, new androidx.activity.DelayedExitRunnable(26, this), 300L, false);
    }

    public void showKeyboard(View view) {
        // The keyboard is requested only when the view actually takes focus; SHOW_IMPLICIT marks
        // the request as not explicitly made by the user.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
