/*
 * Lists the model years of one brand and model so the user can choose one. On creation it posts a
 * `VehicleBrandBodyHolder` on the EventBus. The ids come from "VEHICLE_BRAND_EXTRA" when present,
 * else from the vehicle. The matching `BrandModelYearsEvent` fills the list with the API's years,
 * or with generated calendar years when the API returns none. Row clicks go to
 * `CallbackDispatcher2` with code 7. The vehicle returns to the caller with RESULT_OK, either
 * after its update succeeds or when a child screen started with request code 938 reports success.
 */
package br.com.dormerix.zonaazul.activity;

import app.adapters.BindingItemAdapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.dispatch.AnalyticsTracker;
import app.base.BaseActivity2;
import app.base.CallbackDispatcher2;
import databinding.VehicleModelYearBinding;
import decoration.SpacingItemDecoration;
import app.api.callback.BrandModelYearsEvent;
import app.api.callback.UploadFailedEvent;
import app.api.callback.VehicleBodyHolder;
import app.api.callback.VehicleBrandBodyHolder;
import app.api.callback.VehicleLoadFailure;
import app.api.callback.VehicleEvent;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleBrand;
import br.com.dormerix.zonaazul.model.VehicleBrandModel;
import br.com.dormerix.zonaazul.model.VehicleBrandModelBody;
import br.com.dormerix.zonaazul.model.VehicleBrandModelYears;
import br.com.dormerix.zonaazul.model.VehiclePriceYear;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import adapters.ActivationBalanceHeaderItem;

import ui.ComposeSpacers;

public class VehicleModelYearActivity extends BaseActivity2 {

  public VehicleModelYearBinding binding;

  public BindingItemAdapter adapter;

  public Vehicle vehicle;
  public VehicleBrandModel userVehicleBrand;

  public VehicleBodyHolder bodyRequest;

  /** The vehicle update in flight, under the name the list's callback (CallbackDispatcher2) sets it. */
  public VehicleBodyHolder getUpdateRequest() {
    return bodyRequest;
  }

  public void setUpdateRequest(VehicleBodyHolder request) {
    bodyRequest = request;
  }
  public VehicleBrandBodyHolder brandBodyRequest;

  public VehicleBrandModelYears brandModelYears;

  public boolean pendingVehicleInfo;

  /** A registered vehicle whose missing info is being completed ("PENDING_VEHICLE_INFO"): the choice updates it. */
  public boolean isEditing() {
    return pendingVehicleInfo;
  }

  /** The year rows are disabled while the screen's loader shows (years loading or the vehicle update in flight). */
  public boolean getDisabled() {
    return binding != null && binding.loading.isVisibleNow();
  }

  /**
   * Set once the year list was generated locally instead of coming from the API; nothing in this
   * class sets it back to false.
   */
  public boolean useCalendarYears;

  @Override
  public final void onConnectivityChanged(boolean isOnline) {
    // Showing the loader also makes `getDisabled` return true until a reply hides it.
    binding.loading.show();
    Intent intent = getIntent();

    VehicleBrand brand = intent.getParcelableExtra("VEHICLE_BRAND_EXTRA");

    String brandId = vehicle != null ? vehicle.getBrandId() : null;
    String modelId = vehicle != null ? vehicle.getModelId() : null;

    // The brand extra's ids take precedence over the vehicle's. With neither present, the body is
    // built with null ids.
    if (brand != null) {
      brandId = brand.getBrandId();
      modelId = brand.getModelId();
    }

    VehicleBrandModelBody brandModelBody = new VehicleBrandModelBody(brandId, modelId);
    // Kept so that `onEvent` can match replies by reference; each call replaces it.
    brandBodyRequest = new VehicleBrandBodyHolder(brandModelBody);
    EventBus.getDefault().post(brandBodyRequest);

  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Relays a child's success (request code 938) upward with that child's vehicle and closes this
    // screen too, so the whole chain returns at once.
    if (requestCode == 938 && resultCode == RESULT_OK) {
      vehicle = data.getParcelableExtra("VEHICLE_EXTRA");
      getIntent().putExtra("VEHICLE_EXTRA", vehicle);
      setResult(RESULT_OK, getIntent());
      finish();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public final void onBackPressed() {
    // Back is tracked under the "car-valuation" category regardless of flow.
    AnalyticsTracker.getInstance(this).trackClick(logTag, "car-valuation", "click", "back", null, false);
    finish();
    animateFadeInSlow();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_model_year);

    // Padding of the content with the bottom navigation bar height.
    int navigationBarHeight = AppUtils.getNavigationBarHeight(this);
    binding.recyclerView.setPadding(0, 0, 0, navigationBarHeight);

    setSupportActionBar(binding.toolbar.getToolbar());
    if (this.getSupportActionBar() != null) {
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    binding.toolbar.setTitle(R.string.vehicle_market_value_title);

    registerEventBus = true;

    vehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");
    pendingVehicleInfo = getIntent().getBooleanExtra("PENDING_VEHICLE_INFO", false);

    userVehicleBrand = getIntent().getParcelableExtra("USER_VEHICLE_BRAND_EXTRA");

    String modelName = vehicle != null ? vehicle.getModel() : "";

    // For example, model name "M" in search mode gives the search tag plus "M/year/". Completion
    // mode uses a fixed tag.
    logTag = pendingVehicleInfo
        ? AnalyticsTracker.resolveString(null, R.string.screen_car_valuation_complete_year, this)
        : AnalyticsTracker.resolveString(null, R.string.screen_car_valuation_search, this) + modelName + "/year/";

    // Unlike the version screen, no row layout is passed here.
    adapter = new BindingItemAdapter(this, this, new int[]{0});

    ComposeSpacers.setupRecyclerView(binding.recyclerView, 1);
    // Rows are spaced by 2 dp converted to pixels.
    SpacingItemDecoration dividerItemDecoration = new SpacingItemDecoration(0, 0, 0, (int) AppUtils.dpToPx(2.0F), true);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    binding.recyclerView.setAdapter(adapter);

    adapter.itemClickListener = new CallbackDispatcher2(this, 7);

    if (pendingVehicleInfo) {
      setTitle("Cadastro de veículo");
    }

    // The years load on every creation, so the loader is visible, and `getDisabled` true, from the
    // start.
    onConnectivityChanged(true);
  }

  @Subscribe
  public void onEvent(BrandModelYearsEvent event) {
    // Only the reply to the latest years request is used.
    if (event.target == brandBodyRequest) {
      binding.loading.hide();
      brandModelYears = event.brandModelYears;

      // Existing items are cleared so that a repeated load replaces the list rather than appending
      // to it.
      adapter.clearItems();

      if (brandModelYears != null) {
        VehicleBrandModel model = brandModelYears.getModel();

        List<VehiclePriceYear> years = brandModelYears.getYears();
        // An empty or missing list from the API is filled with years from the current year Y down
        // to 1901, which is Y - 1900 entries, newest first.
        if (years == null || years.size() == 0) {
          useCalendarYears = true;
          // No years from the API: list every year from the current one down to 1901.
          int len = Calendar.getInstance().get(Calendar.YEAR);
          ArrayList<VehiclePriceYear> list = new ArrayList<>();
          while (len > 1900) {
            list.add(new VehiclePriceYear(len));
            len--;
          }
          // The generated list is written back, so the list shown and `brandModelYears` hold the
          // same years.
          brandModelYears.setYears(list);
        }

        adapter.setItems(brandModelYears.getYears());

        // The header model comes from the reply. When the reply has no `brandModelYears`, the list
        // stays empty with no header.
        adapter.addHeader(new ActivationBalanceHeaderItem(model, 1, R.layout.header_vehicle_model, 145));
      }
    }
  }

  @Subscribe
  public void onEvent(UploadFailedEvent event) {
    if (event.request == brandBodyRequest) {
      binding.loading.hide();
      // A failed years load goes to the base activity's network error handling.
      handleNetworkError(event);
    }
  }

  @Subscribe
  public void onEvent(VehicleLoadFailure event) {
    if (event.request == bodyRequest) {
      binding.loading.hide();
      // Unlike the version screen, a failed update here also goes to network error handling rather
      // than a response dialog.
      handleNetworkError(event);
    }
  }

  @Subscribe
  public void onEvent(VehicleEvent event) {
    if (event.target == bodyRequest) {
      binding.loading.hide();
      // The result is set before `onBackPressed`, which also tracks a back click and closes with
      // the fade animation.
      getIntent().putExtra("VEHICLE_EXTRA", vehicle);
      setResult(RESULT_OK, getIntent());
      onBackPressed();
    }
  }


  @Override
  public final void onResume() {
    super.onResume();
    AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
  }
}
