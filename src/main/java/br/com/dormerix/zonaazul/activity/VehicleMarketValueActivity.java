/*
 * Shows the market value of one vehicle, plus seller, lending and wildcard offer buttons whose
 * targets and texts come from remote strings. The vehicle comes from the launching intent, or else
 * from the session's selected vehicle. When it has model, year and version ids, onStart posts a
 * VehiclePriceRequest on EventBus, and the matching VehicleBrandModelEvent fills one valuation
 * page. With no vehicle, the select-vehicle sheet opens shortly after creation. Results from the
 * pick (938), register (205) and edit (206) screens then replace the vehicle. Answers are matched
 * to valuationRequest by reference, so only the latest request's answer is shown.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.network.ApiTimeoutException;
import app.base.BaseActivity2;
import app.base.CallbackRouter;
import app.base.VehicleMarketValueClickListener;
import binding.BindingHost;
import app.api.callback.VehiclePriceFailed;
import app.api.callback.VehicleBrandModelEvent;
import app.api.callback.VehiclePriceRequest;
import app.session2.SessionManager2;
import app.core.SessionManager3;
import databinding.ActivityVehicleMarketValueBinding;
import app.dispatch.AnalyticsTracker;
import app.adapters.DismissClickListener;
import app.media.MediaServices;
import app.events2.UiTask;
import app.ui.widgets.NotificationView;

import br.com.dormerix.zonaazul.model.City;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleBrandModel;
import br.com.dormerix.zonaazul.model.VehiclePriceBody;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VehicleMarketValueActivity extends BaseActivity2 {

    public static final int DEFAULT_FLAG = 0;

    public ActivityVehicleMarketValueBinding binding;

    public SelectVehicleBottomSheet valuationSheet;
    /**
     * Latest price request; handlers compare with ==, so answers to earlier requests are dropped.
     */
    public VehiclePriceRequest valuationRequest;

    public VehicleBrandModel selectedModel;
    /**
     * Remote strings for the offer buttons; a null or empty value hides the matching button or
     * section below.
     */
    public String sellerUrl, lendingUrl, wildcardLink;

    public Vehicle vehicle;
    /** Set once the wildcard card handed a zul-digital link to the deep-link router (VehicleMarketValueClickListener 5). */
    public boolean handledDeepLink;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_market_value);

        setSupportActionBar(binding.navigationBar.getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.navigationBar.setTitle(R.string.vehicle_market_value_title);

        registerEventBus = true;

        vehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");
        sellerUrl = AppUtils.getRemoteString("car_valuation_seller_url");
        lendingUrl = AppUtils.getRemoteString("car_valuation_lending_url");

        City city = SessionManager3.getCity();
        String cityStateLc = city != null ? city.getState () : null;
        // The remote key gets the city's state in lower case, e.g. state "SP" gives
        // car_valuation_wildcard_link_sp. With no city or state the plain key is used.
        String wildcardKey = "car_valuation_wildcard_link" + (cityStateLc != null ? "_" + cityStateLc.toLowerCase(Locale.getDefault ()) : "");

        String links = AppUtils.getRemoteString(wildcardKey);
        // A missing or empty state-specific value falls back to the plain key.
        if (links == null || links.isEmpty()) {
            links = AppUtils.getRemoteString("car_valuation_wildcard_link");
        }
        if (links != null && !links.isEmpty()) {
            // The value is title|subtitle|link separated by pipes. With fewer than three parts,
            // wildcardLink stays null and the title and subtitle are not set; parts after the
            // third are ignored.
            String[] parts = links.split("\\|");
            if (parts.length >= 3) {
                binding.setWildcardTitle(parts[0]);
                binding.setWildcardSubtitle(parts[1]);
                wildcardLink = parts[2];
            }
        }

        boolean showLending = lendingUrl != null && !lendingUrl.isEmpty();
        boolean showWild = wildcardLink != null && !wildcardLink.isEmpty();
        boolean showSeller = sellerUrl != null && !sellerUrl.isEmpty();
        // Counts only the lending and wildcard links; the seller link is not included.
        int numLinks = 0;
        if (showLending) numLinks ++;
        if (showWild) numLinks ++;
        // && binds before ||, so this reads (showSeller && numLinks == 1) || showLending ||
        // showWild; e.g. lending alone gives numLinks 1 and shows the container.
        boolean showOffers = showSeller && numLinks == 1 || showLending || showWild;

        binding.sellerButton.setVisibility(showSeller ? View.VISIBLE : View.GONE);
        binding.offersContainer.setVisibility(showOffers ? View.VISIBLE : View.GONE);
        // The lending button and its description show only when there is no wildcard link. The
        // separator needs both links, i.e. numLinks 2.
        binding.lendingButton.setVisibility(showLending && !showWild ? View.VISIBLE : View.GONE);
        binding.wildcardSeparator.setVisibility(showWild && numLinks > 1 ? View.VISIBLE : View.GONE);
        binding.lendingDescription.setVisibility(showLending && !showWild ? View.VISIBLE : View.GONE);

        if (vehicle == null) {
            vehicle = SessionManager2.getSelectedVehicle (this);
        }
        binding.setVehicle(vehicle);

        logTag = AnalyticsTracker.screenName(null, R.string.screen_car_valuation, this);

        // Falls back to the session user so trackFeature gets one when the base class has not set
        // it.
        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser();
        }
        AnalyticsTracker.trackFeature("CAR_VALUATION", currentUser);

        String alert = getIntent().getStringExtra("typeformMessageCallback");
        // A non-empty typeformMessageCallback extra is shown once as a success banner.
        if (alert != null && !alert.isEmpty()) {
            int notificationType = NotificationView.DEFAULT_FLAGS;
            NotificationView banner = MediaServices.createBanner(this, null);
            banner.showWithAction(null,
                    alert,
                    1000L, "SUCCESS");
        }

        binding.navigationBar.getHelpButton().setOnClickListener(new VehicleMarketValueClickListener(this, 0));
        binding.searchButton.setOnClickListener(new DismissClickListener(this, 5));

        valuationSheet = binding.selectVehicleSheet;
        valuationSheet.setActivity(this);
        valuationSheet.setEventListener(new CallbackRouter(this, 13));

        binding.firstOptionButton.setOnClickListener(new VehicleMarketValueClickListener(this, 1));

        binding.secondOptionButton.setOnClickListener(new VehicleMarketValueClickListener(this, 2));

        binding.sellerButton.setOnClickListener(new VehicleMarketValueClickListener(this, 3));

        binding.lendingButton.setOnClickListener(new VehicleMarketValueClickListener(this, 4));

        binding.wildcardButton.setOnClickListener(new VehicleMarketValueClickListener(this, 5));

        // Tabs stay hidden until showValuationPages gets at least one page.
        binding.tabLayout.setVisibility(View.GONE);

        binding.contactButton.setOnClickListener(new VehicleMarketValueClickListener(this, 6));

        if (vehicle == null) {
            DelayedTasks.postDelayed(this, new UiTask(this, 14),
                    250L, false);
        }
    }

    @Override
    public final void onStart() {
        // Re-reads the session's selected vehicle when none is held. A price is requested only
        // when model id, year and version id are all present.
        if (vehicle == null) {
            vehicle = SessionManager2.getSelectedVehicle (this);
        }
        binding.setVehicle(vehicle);

        if (vehicle != null && vehicle.getModelId() != null && vehicle.getYear() != null && vehicle.getVersionId() != null) {
            onConnectivityChanged(true);
        }

        super.onStart();
    }

    /**
     * isOnline is not read. Every call shows loading and posts a new request built from the
     * vehicle's version id and year, and replacing valuationRequest makes any answer to the old
     * request ignored.
     */
    @Override
    public final void onConnectivityChanged(final boolean isOnline) {
        if (vehicle == null) {
            return;
        }

        binding.loadingView.show();

        VehiclePriceBody body = new VehiclePriceBody(vehicle.getVersionId(), vehicle.getYear());
        valuationRequest = new VehiclePriceRequest(body);
        EventBus.getDefault().post(valuationRequest);
    }

    /** With no vehicle to value (UiTask kind 14, 250 ms after onCreate), the vehicle sheet opens to pick one. */
    public void refresh() {
        valuationSheet.open();
    }

    /** The vehicle sheet's edit button (CallbackRouter kind 13): the vehicle's edit screen. */
    public void handleVehicleId(Long vehicleId) {
        openVehicleEditById(vehicleId);
    }

    /** The vehicle sheet's add button: the vehicle register, whose result (205) reloads. */
    public void handleVehicleList() {
        openVehicleRegister();
    }

    /** The valuation card with no vehicle yet: the vehicle register, as the sheet's add button. */
    public void openVehicleSelection() {
        openVehicleRegister();
    }

    /**
     * Builds one page per entry, all with the same item layout. An empty list gives an adapter
     * with no pages and leaves the tab strip's visibility unchanged.
     */
    public final void showValuationPages(ArrayList r) {
        if(r.size() > 0)
            binding.tabLayout.setVisibility(View.VISIBLE);

        int[] layouts = new int[r.size()];
        Arrays.fill(layouts, R.layout.item_vehicle_market_value);
        BindingHost pricesAdapter = new BindingHost(this, this, layouts, r, layouts);
        binding.viewPager.setAdapter(pricesAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public final void onBackPressed() {
        // The back click is logged even when it only closes the sheet.
        AnalyticsTracker.getInstance(this).trackEvent(logTag, "car-valuation", "click", "back", null, false);
        if (valuationSheet != null && valuationSheet.isExpanded()) {
            valuationSheet.hide();
        } else {
            super.onBackPressed();
            finish();
            applyExitTransition();
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 938 is a vehicle pick. The returned vehicle always replaces the held one, but it is
        // bound and priced only when model id, year and version id are all set.
        if (requestCode == 938 && resultCode == RESULT_OK) {
            vehicle = data != null ? (Vehicle) data.getParcelableExtra("VEHICLE_EXTRA") : null;
            if (vehicle != null && vehicle.getModelId() != null && vehicle.getYear() != null && vehicle.getVersionId() != null) {
                binding.setVehicle(vehicle);
                onConnectivityChanged(true);
            }
            return;
        }

        if (requestCode == 205 && resultCode == RESULT_OK) {
            // 205 is a new registration; with no data the session's selected vehicle is used.
            // Pages and the brand model are cleared, and no price is requested here.
            vehicle = data != null ? (Vehicle) data.getParcelableExtra("VEHICLE_EXTRA") : SessionManager2.getSelectedVehicle (this);
            binding.setVehicle(vehicle);

            ArrayList<VehicleBrandModel> models = new ArrayList<>();
            showValuationPages(models);
            binding.setBrandModel(null);
            return;
        }

        if (requestCode == 206 && resultCode == RESULT_OK) {
            // 206 is an edit; the vehicle is rebound only and not priced again here.
            vehicle = data != null ? (Vehicle) data.getParcelableExtra("VEHICLE_EXTRA") : SessionManager2.getSelectedVehicle (this);
            binding.setVehicle(vehicle);
            return;
        }

        // Result code 5 from any request is passed back with its data and closes this screen.
        if (resultCode == 5) {
            setResult(5, data);
            finish();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    ///////api call binder//////

    @Subscribe
    public void onEvent(final VehicleBrandModelEvent r) {
        if (r.target == valuationRequest) {
            binding.loadingView.hide();
            selectedModel = r.brandModel;
            // The single returned model becomes a one-page list.
            ArrayList<VehicleBrandModel> models = new ArrayList<>();
            models.add(selectedModel);
            binding.setVehicle(vehicle);
            // vehicle may have been cleared by a result while the request was pending. Without a
            // vehicle or a version name no page is shown and the model is cleared.
            if(vehicle == null || vehicle.getVersion() == null || vehicle.getVersion().isEmpty()) {
                binding.setBrandModel(null);
            } else {
                showValuationPages(models);
                binding.setBrandModel(models.get(0));
            }
        }
    }


    @Subscribe
    public void onEvent(VehiclePriceFailed r) {
        if (r.request == valuationRequest) {
            binding.loadingView.hide ();
            binding.setBrandModel(null);
            // Only connection refused, timeout and unknown host show the error view, labelled
            // CONNECT, TIMEOUT or UNKNOWN. Other failures only hide loading and clear the model.
            boolean isConnectException = r.error instanceof ConnectException;
            boolean isSocketTimeoutException = r.error instanceof ApiTimeoutException;
            boolean isUnknownHostException = r.error instanceof UnknownHostException;
            if(isConnectException || isSocketTimeoutException || isUnknownHostException) {
                String detail = isConnectException ? "CONNECT" : isSocketTimeoutException ? "TIMEOUT" : "UNKNOWN";
                errorView.show(this, detail);
            }
        }
    }
}
