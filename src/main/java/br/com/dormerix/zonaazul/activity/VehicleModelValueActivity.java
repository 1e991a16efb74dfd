/*
 * Shows the value of a searched vehicle version and year, with an exchange-value tab beside it
 * when a second value is known. onCreate reads the vehicle, version, year and an optional exchange
 * model from the intent. It loads the user's vehicles that have a versionId from Realm into a
 * selector and posts a VehiclePriceRequest when a version was given. A VehicleBrandModelEvent
 * matching priceRequest by reference fills a pager with one or two tabs. Back closes the selector
 * when it is shown; otherwise it returns to VehicleMarketValueActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity2;
import app.base.CallbackDispatcher;
import base.PriceTabsAdapter;
import app.api.callback.VehiclePriceFailed;
import app.api.callback.VehicleBrandModelEvent;
import app.api.callback.VehiclePriceRequest;
import app.session2.SessionManager2;
import databinding.ActivityVehicleModelValueBinding;
import databinding.MarketValueItemBinding;
import app.dispatch.AnalyticsTracker;
import app.ui.widgets.ComboSelectorView;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleBrandModel;
import br.com.dormerix.zonaazul.model.VehiclePriceBody;
import br.com.dormerix.zonaazul.model.VehicleVersion;
import br.com.jalravo.R;

import io.intercom.android.sdk.activities.ActivityClickListener;
import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VehicleModelValueActivity extends BaseActivity2 {

    public static final int DEFAULT_FLAG = 0;

    public ActivityVehicleModelValueBinding binding;

    public VehiclePriceRequest priceRequest;
    public VehiclePriceBody priceBody;
    /**
     * Page the pager moves to when two tabs exist; 0 unless set.
     */
    public int selectedTab;

    /**
     * The first answer becomes purchaseModel. exchangeModel starts from the intent extra and is
     * replaced by any later answer.
     */
    public VehicleBrandModel purchaseModel, exchangeModel;
    public Vehicle vehicle, currentVehicle;
    public VehicleVersion  version;
    public ComboSelectorView vehicleSelector;
    public MarketValueItemBinding itemBinding;

    public Integer year;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_model_value);

        binding.navigationBar.setTitle(R.string.vehicle_market_value_title);
        binding.navigationBar.getCloseButton().setOnClickListener(new ActivityClickListener(this, 23));

        registerEventBus = true;

        // A missing year extra gives 0.
        year = getIntent().getIntExtra("year",0);
        vehicle = (Vehicle) getIntent().getParcelableExtra("vehicle");
        version = getIntent().getParcelableExtra("vehicleVersion");
        exchangeModel = (VehicleBrandModel) getIntent().getParcelableExtra("USER_VEHICLE_BRAND_EXTRA");
        currentVehicle = SessionManager2.getSelectedVehicle (this);

        String vehicleStr = vehicle != null ? vehicle.getModel() : "";
        String versionStr = version != null ? version.getVersion() : "";

        // Adds the searched model, year and version, e.g. model M, year 2015, version V adds
        // M/2015/V/result/. A missing vehicle or version leaves an empty segment.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_car_valuation_search, this)+vehicleStr+"/"+year+"/"+versionStr+"/result/";

        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser();
        }
        AnalyticsTracker.trackFeature("CAR_VALUATION", currentUser);

        Realm rm = Realm.getDefaultInstance ();
        // copyFromRealm detaches the results so they stay readable after the instance is closed on
        // the next line.
        List<Vehicle> vehicles = rm.copyFromRealm (rm.where (Vehicle.class).isNotNull ("versionId").findAll ());
        rm.close ();

        // With no selected vehicle, the first stored vehicle that has a version stands in.
        if (currentVehicle == null && vehicles != null && !vehicles.isEmpty ()) {
            currentVehicle = vehicles.get (0);
        }

        vehicleSelector = new ComboSelectorView(this);
        vehicleSelector.showItems("Seus veículos", R.layout.item_vehicle_version, 252, vehicles);
        vehicleSelector.setItemEventListener(new CallbackDispatcher(this, 11));

        // Without a version no request is posted and the pager stays empty.
        if (version != null) {
            priceBody = new VehiclePriceBody(version.getId(), year);
            onConnectivityChanged(true);
        }
    }

    @Override
    public final void onConnectivityChanged(final boolean isOnline) {
        // isOnline is not read; each call replaces priceRequest, so only the newest answer is
        // handled.
        binding.loadingView.show();
        priceRequest = new VehiclePriceRequest(priceBody);
        EventBus.getDefault().post(priceRequest);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    @Override
    public final void onBackPressed() {
        if (vehicleSelector != null && vehicleSelector.shown) {
            vehicleSelector.animateSlide(true);
        } else {
            Intent intent = new Intent(this, VehicleMarketValueActivity.class);
            // CLEAR_TOP returns to an existing VehicleMarketValueActivity in the task and closes
            // the screens above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            applyExitTransition();
            finishAfterTransition();
        }
    }

    @Subscribe
    public void onEvent(final VehicleBrandModelEvent r) {
        if (r.target == priceRequest) {
            binding.loadingView.hide();
            VehicleBrandModel currentModel = r.brandModel;
            // A null model hides the tabs and leaves the stored models unchanged.
            if(currentModel != null) {
                if (purchaseModel == null) {
                    purchaseModel = currentModel;
                } else {
                    exchangeModel = currentModel;
                }
                if (purchaseModel != null) {
                    int[] pagerLayoutIds = new int[] {
                            R.layout.item_user_vehicle_market_value,
                            R.layout.item_vehicle_market_exchange,
                    };
                    // One tab when only the purchase value is known, otherwise two. copyOf drops
                    // the exchange layout when there is one tab.
                    int numTabs = purchaseModel != null && exchangeModel == null ? 1 : 2;
                    pagerLayoutIds = Arrays.copyOf(pagerLayoutIds, numTabs);
                    PriceTabsAdapter pricesAdapter = new PriceTabsAdapter(this, this, pagerLayoutIds, purchaseModel, exchangeModel);
                    binding.viewPager.setAdapter(pricesAdapter);
                    binding.tabLayout.setupWithViewPager(binding.viewPager);

                    if (binding.tabLayout != null && binding.tabLayout.getTabAt(0) != null) {
                        binding.tabLayout.getTabAt(0).setText("Valor na compra");
                        if (exchangeModel != null) {
                            binding.tabLayout.getTabAt(1).setText("Valor na troca");
                        }
                    }

                    // With two tabs the pager moves to selectedTab; with one tab the strip is
                    // hidden.
                    if (numTabs > 1) {
                        binding.viewPager.setCurrentItem(selectedTab, true);
                    } else {
                        binding.tabLayout.setVisibility(View.GONE);
                    }
                }
                binding.setYear(year);
                binding.setFuelType(version.getFuelType());
                binding.setBrandModel(purchaseModel);

            } else {
                binding.tabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onEvent(VehiclePriceFailed r) {
        if (r.request == priceRequest) {
            binding.loadingView.hide ();

            handleNetworkError(r);
        }
    }
}
