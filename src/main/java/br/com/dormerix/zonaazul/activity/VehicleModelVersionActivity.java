/*
 * Lets the user pick a vehicle version for one model year. The version list comes from one of two
 * places. One is the year list handed over by the previous screen, indexed by "position". The
 * other is a `VehicleVersionRequest` posted on the EventBus for the vehicle's brand and model,
 * whose `VehicleVersionsLoadedEvent` reply fills the list. Each reply is matched against the
 * request object last stored in a field, by reference, so replies to other requests are ignored. A
 * successful vehicle update (`VehicleEvent` for `bodyRequest`) returns the vehicle to the caller
 * with RESULT_OK.
 */
package br.com.dormerix.zonaazul.activity;

import app.adapters.BindingItemAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dispatch.AnalyticsTracker;
import app.base.BaseActivity2;
import app.base.CallbackDispatcher2;
import databinding.VehicleModelVersionBinding;
import decoration.SpacingItemDecoration;
import app.api.callback.AttachFailedEvent;
import app.api.callback.VehicleBodyHolder;
import app.api.callback.VehicleLoadFailure;
import app.api.callback.VehicleEvent;
import events.VehicleVersionRequest;
import app.api.callback.VehicleVersionsLoadedEvent;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleBrandModel;
import br.com.dormerix.zonaazul.model.VehicleBrandModelYears;
import br.com.dormerix.zonaazul.model.VehiclePriceYear;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

import adapters.ActivationBalanceHeaderItem;

public class VehicleModelVersionActivity extends BaseActivity2 {

  /**
   * Default for the "position" extra: without it, the first entry of the passed year list is used.
   */
  private static final int NO_VALUE = 0;

  public VehicleModelVersionBinding binding;

  public BindingItemAdapter adapter;
  /**
   * `position` indexes the passed year list. `year` starts as the "year" extra, or -1 without it,
   * and is then replaced by the vehicle's year or by the year of the entry picked in
   * `loadVersions`.
   */
  public int position;
  public int year;

  /** The chosen year, as the version list's callback reads it. */
  public int getSelectedYear() {
    return year;
  }

  public Vehicle vehicle;
  public VehicleBrandModel model;
  public VehicleBrandModel userVehicleBrand;
  public VehicleBrandModelYears brandModelYears;
  /**
   * Raw list of `VehiclePriceYear` entries; `loadVersions` casts each element it reads.
   */
  public List years;

  public boolean pendingVehicleInfo;

  /** A registered vehicle whose missing info is being completed ("PENDING_VEHICLE_INFO"): the choice updates it. */
  public boolean isEditing() {
    return pendingVehicleInfo;
  }

  public VehicleBodyHolder bodyRequest;

  /** The vehicle update in flight, under the name the list's callback (CallbackDispatcher2) sets it. */
  public VehicleBodyHolder getUpdateRequest() {
    return bodyRequest;
  }

  public void setUpdateRequest(VehicleBodyHolder request) {
    bodyRequest = request;
  }
  /**
   * Last version request posted; `onEvent` compares replies to it by reference, so a newer request
   * makes older replies irrelevant.
   */
  public VehicleVersionRequest versionRequest;

  @Override
  public final void onConnectivityChanged(boolean isOnline) {
    if (vehicle == null) return;
    binding.loading.show();
    String brandId = vehicle.getBrandId();
    String modelId = vehicle.getModelId();
    versionRequest = new VehicleVersionRequest(brandId, modelId, year);
    EventBus.getDefault().post(versionRequest);
  }

  public final void loadVersions() {
    // With `brandModelYears` set, `years` was filled from it in `onCreate`, and `position` must be
    // a valid index into it.
    if (brandModelYears == null) {
      return;
    }

    VehiclePriceYear item = ((VehiclePriceYear) years.get(position));
    // An entry lacking a year or versions leaves the list header-only and `year` unchanged.
    if (item == null || item.getVersions() == null || item.getYear() == null) return;

    year = item.getYear();
    adapter.setItems(item.getVersions());
  }

  @Override
  public final void onBackPressed() {
    // Tracks the back click under the screen's log tag before closing.
    AnalyticsTracker.getInstance(this).trackClick(logTag, "car-valuation", "click", "back", null, false);
    finish();
    animateSlideInLeft();
  }

  public View headerView;
  public View footerView;
  /** The year steppers of the footer (BindingItemAdapter type 27 binds them); hideImage hides them and the image. */
  public View minusButton;
  public View plusButton;
  public boolean hideImage;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_model_version);

    // Padding of the content with the bottom navigation bar height.
    int navigationBarHeight = AppUtils.getNavigationBarHeight(this);
    binding.recyclerView.setPadding(0, 0, 0, navigationBarHeight);

    setSupportActionBar(binding.toolbar.getToolbar());
    if (this.getSupportActionBar() != null) {
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    binding.toolbar.setTitle(R.string.vehicle_market_value_title);

    // The extras decide the source: "vehicleBrandModelYears" gives a local list, while
    // "VEHICLE_EXTRA" alone leads to a network load.
    position = getIntent().getIntExtra("position", NO_VALUE);
    brandModelYears = getIntent().getParcelableExtra("vehicleBrandModelYears");
    if (brandModelYears != null) {
      model = brandModelYears.getModel();
      years = brandModelYears.getYears();
    }

    vehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");
    pendingVehicleInfo = getIntent().getBooleanExtra("PENDING_VEHICLE_INFO", false);
    userVehicleBrand = getIntent().getParcelableExtra("USER_VEHICLE_BRAND_EXTRA");
    year = getIntent().getIntExtra("year", -1);

    String vehicleVersionName = "";
    if (vehicle != null) {
      vehicleVersionName = vehicle.getModel();
      // With no model from the year list, the header model is built from the user's vehicle. The
      // same image URL fills all three density keys, and the vehicle's year overrides the "year"
      // extra.
      if (model == null) {
        // Header model built from the user's vehicle.
        HashMap<String, String> imagesUrls = new HashMap<>();
        imagesUrls.put("@1x", vehicle.getImageUrl());
        imagesUrls.put("@2x", vehicle.getImageUrl());
        imagesUrls.put("@3x", vehicle.getImageUrl());
        year = vehicle.getYear();
        model = new VehicleBrandModel(vehicle.getBrand(), vehicle.getModel(), vehicle.getYear(), imagesUrls);
      }
    }

    if (pendingVehicleInfo) {
      logTag = AnalyticsTracker.resolveString(null, R.string.screen_car_valuation_completion, this);
    } else {
      // The tag uses `year` as it stands now, before `loadVersions` may change it. For example,
      // model "M" with year 2015 gives the search tag plus "M/2015/version/", and with no year
      // extra and no vehicle the tag ends "/-1/version/".
      logTag = AnalyticsTracker.resolveString(null, R.string.screen_car_valuation_search, this) + vehicleVersionName + "/" + year + "/version/";
    }
    // Completing a vehicle's info uses the plain version row; otherwise the row layout with the
    // value is used.
    int layout = pendingVehicleInfo
            ? R.layout.item_vehicle_model_version
            : R.layout.item_vehicle_model_version_value;
    adapter = new BindingItemAdapter(this, this, layout, new int[]{0});
    // The header holds the model resolved above; it may be null when neither a year list nor a
    // vehicle was passed.
    adapter.addHeader(new ActivationBalanceHeaderItem(model, 0, R.layout.header_vehicle_model_version, 253));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    binding.recyclerView.setLayoutManager(layoutManager);
    int listItemSpacing = (int) getResources().getDimension(R.dimen.list_item_spacing);
    SpacingItemDecoration dividerItemDecoration = new SpacingItemDecoration(0, 0, 0, listItemSpacing, true);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    binding.recyclerView.setAdapter(adapter);

    if (pendingVehicleInfo) {
      setTitle("Qual é a versão?");
    }

    // Row clicks go to `CallbackDispatcher2` with code 6.
    adapter.itemClickListener = new CallbackDispatcher2(this, 6);

    // The version list from the previous activity.
    if (years != null) {
      loadVersions();
    } else {
      // We need to load api.
      if (vehicle != null) {
        String brandId = vehicle.getBrandId();
        String modelId = vehicle.getModelId();
        // The vehicle's year is what the request posted by `onConnectivityChanged` carries.
        year = vehicle.getYear();
        if (brandId != null && modelId != null) {
          onConnectivityChanged(true);
        }
      }
    }

  }

  @Subscribe
  public void onEvent(VehicleVersionsLoadedEvent event) {
    if (event.target == versionRequest) {
      binding.loading.hide();

      List items = event.items;

      // A year of zero or below is replaced by the vehicle's year. The vehicle is non-null here
      // because `versionRequest` is only posted when a vehicle is set.
      if (year <= 0) {
        year = vehicle.getYear();
      }
      adapter.setItems(items);
    }
  }

  @Subscribe
  public void onEvent(AttachFailedEvent event) {
    if (event.request == versionRequest) {
      binding.loading.hide();
      // A failed version load goes to the base activity's network error handling.
      handleNetworkError(event);
    }
  }

  @Subscribe
  public void onEvent(VehicleLoadFailure event) {
    if (event.request == bodyRequest) {
      binding.loading.hide();
      // A failed vehicle update shows the response error dialog under this screen's tag.
      DialogUtils.showResponseError(this, event, 1, logTag);
    }
  }

  @Subscribe
  public void onEvent(VehicleEvent event) {
    if (event.target == bodyRequest) {
      binding.loading.hide();
      // The vehicle is put back on the launching intent, which is returned as the result.
      getIntent().putExtra("VEHICLE_EXTRA", vehicle);
      setResult(RESULT_OK, getIntent());
      finish();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The screen is tracked on every resume with the tag fixed in `onCreate`.
    AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
  }
}
