/*
 * Searches vehicle models as the user types and lets them pick one. Text from the search view
 * reaches `performSearch` via `ActionDispatcher`. It posts either a `PlateHolder` with the vehicle
 * type (SEARCH_VEHICLE_MODEL mode) or a `SearchTermHolder`. Replies arrive as `ZoneListEvent` or
 * `SearchTermResultsEvent`, and only the reply to the latest stored request fills the list or
 * shows the empty view. A brand lookup (`NamedValue`) answered by `TicketsLoaded` either opens the
 * year screen or updates the vehicle directly. Success flows back to the caller with RESULT_OK.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import app.dispatch.AnalyticsTracker;
import app.base.BaseActivity2;
import app.base.OptionsBindingAdapter;
import databinding.VehicleSearchModelBinding;
import app.dispatch3.ActionDispatcher;
import app.api.callback.BrandModelFailedEvent;
import app.api.callback.DebitFailure;
import app.api.callback.DecodeFailure;
import app.api.callback.SearchTermResultsEvent;
import app.api.callback.NamedValue;
import app.api.callback.PlateHolder;
import app.api.callback.SearchTermHolder;
import app.api.callback.TicketsLoaded;
import app.api.callback.VehicleBodyHolder;
import app.api.callback.VehicleLoadFailure;
import app.api.callback.VehicleEvent;
import app.api.callback.ZoneListEvent;
import app.events2.BookingAvailabilityCards;
import app.ui.widgets.DispatchTask;
import app.ui.widgets.MultiClickListener;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleBody;
import br.com.dormerix.zonaazul.model.VehicleBrand;
import br.com.dormerix.zonaazul.model.VehicleBrandModel;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.intercom.android.sdk.activities.ActivityClickListener;

import java.util.List;

import ui.ComposeSpacers;

public class VehicleSearchModelActivity extends BaseActivity2 {

  public VehicleSearchModelBinding binding;

  public OptionsBindingAdapter adapter;

  /** The results list's adapter, as the search input's listener (ActionDispatcher) reads it. */
  public OptionsBindingAdapter getResultsAdapter() {
    return adapter;
  }

  /** Whether the list shows models now (the listener filters from one character then). */
  public boolean getHasResults() {
    // The list counts as having results only when the adapter exists and holds at least one item.
    return adapter != null && adapter.getItemCount() > 0;
  }

  /** A suggestion or text typed: the models that match it (performSearch). */
  public void filterModels(String query) {
    performSearch(query);
  }

  public VehicleBrandModel userVehicleBrand;
  public VehicleBrand brand;

  /**
   * Each of these four fields holds the last request of its kind; every reply handler compares by
   * reference against it.
   */
  public NamedValue brandModelRequest;
  public SearchTermHolder searchTermRequest;
  public PlateHolder plateRequest;
  public VehicleBodyHolder bodyRequest;

  public Vehicle vehicle;

  /**
   * Chooses plate-based search over term search and also keeps the confirm button visible.
   */
  public boolean searchVehicleModel;
  public boolean pendingVehicleInfo;
  /**
   * Registering a user or adding a vehicle selects the "add-vehicle" analytics flow. `editVehicle`
   * makes `openModelYear` hand the model straight back.
   */
  public boolean registerNewUser = false;
  public boolean addVehicle = false;
  public boolean editVehicle = false;

  /**
   * Category passed to every click and search event of this screen.
   */
  public String flow;

  @Override
  public final void onConnectivityChanged(boolean isOnline) {
    // Does nothing until a brand is set, since the request is built from the brand's ids.
    if (brand == null) {
      return;
    }

    binding.loading.show();
    brandModelRequest = new NamedValue(brand.getBrandId(), brand.getModelId());
    EventBus.getDefault().post(brandModelRequest);
  }

  public final void performSearch(String query) {
    // Only queries longer than one character are tracked: "a" is not, "ab" is. The search itself
    // is posted for any query, including an empty one.
    if (query != null && query.length() > 1 ) {
      AnalyticsTracker.getInstance(this).trackSearch(logTag, flow, "search", query);
    }
    binding.searchLoading.start();

    // Plate mode sends the vehicle type when a vehicle exists, or null otherwise.
    if (searchVehicleModel) {
      String type = vehicle != null ? vehicle.getType() : null;
      plateRequest = new PlateHolder(query, type);
      EventBus.getDefault().post(plateRequest);
    } else {
      searchTermRequest = new SearchTermHolder(query);
      EventBus.getDefault().post(searchTermRequest);
    }
  }

  public final void openModelYear() {
    // Editing a vehicle (VehicleEditRegisterActivity, REQUEST_CODE_EDIT): the picked model goes back on the
    // vehicle, as the 938 result is relayed; the edit screen's save sends it.
    if (editVehicle && brand != null) {
      vehicle.setBrand(brand.getBrand());
      vehicle.setBrandId(brand.getBrandId());
      vehicle.setModel(brand.getModel());
      vehicle.setModelId(brand.getModelId());
      getIntent().putExtra("VEHICLE_EXTRA", vehicle);
      setResult(RESULT_OK, getIntent());
      finish();
      return;
    }
    // Otherwise the year screen opens with the brand, user brand, vehicle and pending flag. The
    // click tracking reads the vehicle's model, so the vehicle must be non-null.
    Intent i = new Intent(this, VehicleModelYearActivity.class);
    i.putExtra("VEHICLE_BRAND_EXTRA", brand);
    i.putExtra("USER_VEHICLE_BRAND_EXTRA", userVehicleBrand);
    i.putExtra("VEHICLE_EXTRA", vehicle);
    i.putExtra("PENDING_VEHICLE_INFO", pendingVehicleInfo);
    AnalyticsTracker.getInstance(this).trackClick(logTag, flow, "click", vehicle.getModel(), null, false );
    // In completion mode, the year screen is started with code 938 so its success result can be
    // relayed back through `onActivityResult`.
    if (pendingVehicleInfo) {
      startActivityForResult(i, 938);
    } else {
      startActivity(i);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Relays the year screen's success with its vehicle and closes, so this screen returns
    // together with it.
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
    InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is hidden first. The rest of the back handling runs after 300 ms through
    // `DispatchTask` with code 28.
    inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
    AnalyticsTracker.getInstance(this).trackClick(logTag, flow, "click", "back", null, false);
    DelayedTasks.postDelayed(this, new DispatchTask(this, 28), 300L, false);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_search_model);
    // Padding of the toolbar with the status bar height.
    binding.toolbar.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);

    // Padding of the content with the bottom navigation bar height.
    int navigationBarHeight = AppUtils.getNavigationBarHeight(this);
    binding.recyclerView.setPadding(0, 0, 0, navigationBarHeight);

    registerEventBus = true;

    vehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");
    searchVehicleModel = getIntent().getBooleanExtra("SEARCH_VEHICLE_MODEL", false);
    pendingVehicleInfo = getIntent().getBooleanExtra("PENDING_VEHICLE_INFO", false);
    userVehicleBrand = getIntent().getParcelableExtra("USER_VEHICLE_BRAND_EXTRA");
    registerNewUser = getIntent().getBooleanExtra("REGISTER_NEW_USER_EXTRA", false);
    addVehicle = getIntent().getBooleanExtra("ADD_VEHICLE_EXTRA", false);
    editVehicle = getIntent().getBooleanExtra("EDIT_VEHICLE_EXTRA", false);

    int verbResId;

    // Register and add flows share one tag. The valuation flow picks the completion or search tag.
    if (registerNewUser || addVehicle) {
      flow = "add-vehicle";
      verbResId = R.string.screen_register_vehicle_model_search;
    } else {
      flow = "car-valuation";
      verbResId = pendingVehicleInfo
              ? R.string.screen_car_valuation_complete_model
              : R.string.screen_car_valuation_search;
    }

    logTag = AnalyticsTracker.resolveString(null, verbResId, this);
    // Unlike the year and version screens, this screen is tracked once in `onCreate`, not on each
    // resume.
    AnalyticsTracker.getInstance(this).trackScreen(this, logTag);

    String modelQuery = getIntent().getStringExtra("MODEL_QUERY");
    // A passed query pre-fills the search field.
    if (modelQuery != null) {
      binding.searchView.getInputText().setText(modelQuery);
    }

    binding.confirmButton.setOnClickListener(new ActivityClickListener(this, 24));
    // The confirm row is hidden unless in plate-search or completion mode.
    if (!searchVehicleModel && !pendingVehicleInfo) {
      binding.confirmButton.setVisibility(View.GONE);
      binding.confirmContainer.setVisibility(View.GONE);
    }
    // The manual button and the search input are wired through dispatcher objects with codes 12
    // and 18.
    binding.manualButton.setOnClickListener(new MultiClickListener(this, 12));
    binding.searchView.setListener(new ActionDispatcher((Object) this, 18));

    adapter = new OptionsBindingAdapter(this, this, new int[]{0});

    ComposeSpacers.setupRecyclerView(binding.recyclerView, 1);
    binding.recyclerView.setAdapter(adapter);

    // Result row clicks go to `BookingAvailabilityCards` with code 16.
    adapter.itemClickListener = new BookingAvailabilityCards(this, 16);

    if (searchVehicleModel) {
      // Plate-search mode loads its list straight away with an empty query. Because the query is
      // empty, a reply with no items leaves the empty view unchanged.
      performSearch("");
    }

  }

  @Subscribe
  public void onEvent(ZoneListEvent event) {
    Object request = event.target;
    List items = event.zones;

    // Replies to older plate searches are dropped.
    if (request == plateRequest) {
      binding.searchLoading.stop();
      adapter.setItems(items);
      if (items == null || items.isEmpty()) {
        PlateHolder holder = (PlateHolder) request;
        // The empty view appears only for a non-empty plate. "No-results" is tracked only above
        // one character, so "a" shows the empty view without tracking it.
        if (!holder.plate.isEmpty()) {
          if (holder.plate.length() > 1) {
            SearchTextView searchTextView = binding.searchView;
            if (searchTextView != null && binding.searchView.getInputText() != null && binding.searchView.getInputText().getText() != null) {
              AnalyticsTracker.getInstance(this).trackSearch(logTag, flow, "no-results", binding.searchView.getInputText().getText().toString());
            }
          }
          binding.emptyView.setVisibility(View.VISIBLE);
        }
      } else {
        // The empty view is hidden as soon as any result arrives.
        binding.emptyView.setVisibility(View.GONE);
      }
    }
  }

  @Subscribe
  public void onEvent(DebitFailure event) {
    if (event.request == plateRequest) {
      binding.searchLoading.stop();
      // A failed plate search shows the response error dialog.
      DialogUtils.showResponseError(this, event, 1, logTag);
    }
  }

  @Subscribe
  public void onEvent(DecodeFailure event) {
    if (event.request == searchTermRequest) {
      binding.searchLoading.stop();
      // A failed term search shows the response error dialog.
      DialogUtils.showResponseError(this, event, 1, logTag);
    }
  }

  @Subscribe
  public void onEvent(SearchTermResultsEvent event) {
    Object request = event.target;
    List items = event.items;
    if (request == searchTermRequest) {
      binding.searchLoading.stop();
      adapter.setItems(items);
      if (items == null || items.isEmpty()) {
        SearchTermHolder holder = (SearchTermHolder) event.target;
        // In contrast to the plate branch, any non-empty term, even one character, both shows the
        // empty view and tracks "no-results".
        if (!holder.term.isEmpty()) {
          binding.emptyView.setVisibility(View.VISIBLE);

          SearchTextView searchTextView = binding.searchView;
          if (searchTextView != null && binding.searchView.getInputText() != null && binding.searchView.getInputText().getText() != null) {
            AnalyticsTracker.getInstance(this).trackSearch(logTag, flow, "no-results", binding.searchView.getInputText().getText().toString());
          }
        }
      } else {
        binding.emptyView.setVisibility(View.GONE);
      }

    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Each time the screen starts, the input takes focus and the keyboard is requested.
    if (!binding.searchView.hasFocus()) {
      binding.searchView.getInputText().requestFocus();
    }
    showKeyboard(binding.searchView.getInputText());
  }

  public void showKeyboard(View view) {
    // The keyboard is only requested when the view accepts focus.
    if (view.requestFocus()) {
      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  @Subscribe
  public void onEvent(TicketsLoaded event) {
    // A non-empty list from the brand lookup leads to the year screen. An empty one updates the
    // vehicle directly from its current fields.
    if (event.target == brandModelRequest) {
      binding.loading.hide();
      List tickets = event.tickets;
      if (tickets != null && tickets.size() > 0) {
        openModelYear();
      } else {
        VehicleBody vehicleBody = new VehicleBody(
                vehicle.getYear(),
                vehicle.getBrand(),
                vehicle.getBrandId(),
                vehicle.getModel(),
                vehicle.getModelId(),
                vehicle.getVersion(),
                vehicle.getVersionId());
        Long id = vehicle.getId();
        // Without a vehicle id nothing is posted and the loader stays hidden; the vehicle itself
        // must be non-null to build the body.
        if (id != null) {
          binding.loading.show();
          bodyRequest = new VehicleBodyHolder(id, vehicleBody);
          EventBus.getDefault().post(bodyRequest);
        }
      }
    }
  }

  @Subscribe
  public void onEvent(BrandModelFailedEvent event) {
    if (event.request == brandModelRequest) {
      binding.loading.hide();
      // A failed brand lookup goes to the base activity's network error handling.
      handleNetworkError(event);
    }
  }

  @Subscribe
  public void onEvent(VehicleLoadFailure event) {
    if (event.request == bodyRequest) {
      binding.loading.hide();
      // A failed direct update shows the response error dialog.
      DialogUtils.showResponseError(this, event, 1, logTag);
    }
  }

  @Subscribe
  public void onEvent(VehicleEvent event) {
    if (event.target == bodyRequest) {
      binding.loading.hide();
      // A successful direct update returns the vehicle, as this screen holds it, to the caller.
      getIntent().putExtra("VEHICLE_EXTRA", vehicle);
      setResult(RESULT_OK, getIntent());
      finish();
    }
  }

}
