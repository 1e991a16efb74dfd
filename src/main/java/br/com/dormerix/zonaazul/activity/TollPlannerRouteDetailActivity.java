/*
 * Shows the tolls of one route between its first and last stop, adds up their fares and compares
 * the total with the vehicle's tag balance. onCreate reads the stops and the chosen TollPlanner
 * from the intent, then asks for the selected vehicle's dashboard by posting a plate request on
 * EventBus. The reply event fills balance and tag fields and refreshes the balance view. A
 * recharge result also updates the balance. Backing out returns the stops to the caller.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.adapters.BindingItemAdapter;
import app.dispatch.AnalyticsTracker;
import app.base.BaseActivity2;
import app.base.TollRouteDetailClickListener;
import databinding.ActivityTollPlannerRouteDetailBinding;
import app.api.callback.RefundFailedEvent;
import app.api.callback.TextHolderB;
import app.api.callback.TollTagDashboardEvent;
import app.media.MediaServices;
import app.session2.SessionManager2;
import app.events2.UiTask;

import br.com.dormerix.zonaazul.model.AddressSearchResult;
import br.com.dormerix.zonaazul.model.Toll;
import br.com.dormerix.zonaazul.model.TollPlanner;
import br.com.dormerix.zonaazul.model.TollTagDashboard;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import ui.ComposeSpacers;

import adapters.ActivationBalanceHeaderItem;

import decoration.SpacingItemDecoration;

public class TollPlannerRouteDetailActivity extends BaseActivity2 {

    public static final int DEFAULT_STATE = 0;
    public ActivityTollPlannerRouteDetailBinding binding;
    public ArrayList<AddressSearchResult> addressList;
    /**
     * Sum of every toll fare in the plan, added up once in onCreate; it stays 0 when no plan was
     * passed.
     */
    public float totalFare;
    /**
     * Read from the "ROLE_TAG" preference; false when it has never been stored.
     */
    public boolean hasTagRole;
    /**
     * Identity key of the latest dashboard request. It is replaced on each request, so replies to
     * older ones no longer match.
     */
    public TextHolderB plateRequest;
    /**
     * Stored from the dashboard event; the binding's canRecharge flag is computed separately in
     * updateBalanceView.
     */
    public boolean canRecharge;
    /**
     * Tag balance; 0 when the dashboard has no balance, or the value a recharge result sends back.
     */
    public float balance;
    public String tagStatus;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_planner_route_detail);

        int navHeight = AppUtils.getNavigationBarHeight(this);
        binding.addressRecycler.setPadding(0, 0, 0, navHeight);
        // The details button sits 105 dp above the navigation bar height.
        binding.detailsButton.setPadding(0, 0, 0, navHeight + (int) AppUtils.dpToPx(105));
        binding.bottomBar.setPadding(0, 0, 0, navHeight);
        setSupportActionBar(binding.toolbar.getToolbar());
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setTitle(R.string.toll_planner_detail_title);
        logTag = AnalyticsTracker.screenName(null, R.string.screen_toll_route_detail, this);

        addressList = getIntent().getParcelableArrayListExtra("addressList");

        // Without stops the screen closes; the return keeps the header code below from reading a
        // null list.
        if (addressList == null) {
            finish();
            return;
        }

        hasTagRole = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_TAG", false);
        binding.setHasTagRole(hasTagRole);
        // The vehicle must be set before the call below, which does nothing without one; the call
        // starts the dashboard request as the screen opens.
        selectedVehicle = SessionManager2.getSelectedVehicle(this);
        onConnectivityChanged(true);

        binding.setStartCity(addressList.get(0).city);

        // The end city comes from the last stop, which may differ from slot 1 when there are
        // intermediate stops.
        binding.setEndCity(addressList.get(addressList.size() - 1).city);

        if (addressList.size() > 2) {
            binding.dotsIcon.setImageDrawable(getDrawable(R.drawable.ic_dots));
        }

        TollPlanner tollPlanner = getIntent().getParcelableExtra("tollPlanner");
        BindingItemAdapter adapter = new BindingItemAdapter(this, tollPlanner);
        String remoteString = AppUtils.getRemoteString("disclaimer_toll");
        String disclaimer = remoteString + " " + getString(R.string.global_learn_more_link);
        binding.setDisclaimer(disclaimer);

        // Without a plan the list has only the header and footer, and the total stays 0.
        if (tollPlanner != null) {
            adapter.setItems(tollPlanner.getTolls());

            for (Toll toll : tollPlanner.getTolls()) {
                // E.g. fares 5.40 and 7.10 make totalFare 12.50.
                totalFare += toll.getFare();
            }

            binding.setTotalFare(totalFare);
        }

        binding.detailsButton.setOnClickListener(new TollRouteDetailClickListener(this, 0));
        binding.rechargeButton.setOnClickListener(new TollRouteDetailClickListener(this, 1));
        ComposeSpacers.setupRecyclerView(binding.addressRecycler, 1);
        binding.addressRecycler.addItemDecoration(new SpacingItemDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.search_map_item_spacing), true));
        binding.addressRecycler.setAdapter(adapter);
        binding.addressRecycler.setNestedScrollingEnabled(false);
        // The first stop becomes the list header (type 1) and the last stop the footer (type 2),
        // both drawn with the step layout.
        ActivationBalanceHeaderItem homeAddress = new ActivationBalanceHeaderItem((AddressSearchResult) addressList.get(0), 1, R.layout.header_footer_step_route, 6);
        adapter.addHeader(homeAddress);
        ActivationBalanceHeaderItem endAddress = new ActivationBalanceHeaderItem((AddressSearchResult) addressList.get(addressList.size() - 1), 2, R.layout.header_footer_step_route, 6);
        adapter.addFooter(endAddress);
    }

    @Subscribe
    public void onEvent(TollTagDashboardEvent event) {
        if (event.target == plateRequest) {
            binding.loadingView.hide();
            TollTagDashboard tagDashboard = event.dashboard;
            // Recharging needs the tag role and a dashboard with a balance.
            canRecharge = hasTagRole && tagDashboard != null && tagDashboard.getBalance() != null;
            tagStatus = (tagDashboard != null && tagDashboard.getTagStatus() != null) ? tagDashboard.getTagStatus() : null;
            // A missing dashboard or balance counts as 0.
            balance = (tagDashboard != null && tagDashboard.getBalance() != null) ? tagDashboard.getBalance().floatValue() : 0.0F;
            updateBalanceView();
        }
    }

    @Subscribe
    public void onEvent(RefundFailedEvent event) {
        if (event.request == plateRequest) {
            binding.loadingView.hide();
            handleNetworkError(event);
        }
    }

    public final void updateBalanceView() {
        // True when the balance covers the route, e.g. total 12.50 and balance 10.00 give false.
        binding.setCanRecharge(totalFare <= balance);
        binding.setBalance(balance);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    @Override
    public final void onConnectivityChanged(boolean enabled) {
        // Without a selected vehicle no request is sent and the loading view stays hidden.
        if (selectedVehicle == null) return;
        binding.loadingView.show();
        final String plate = selectedVehicle.getRegistrationPlate();
        // A new key for each request, so onEvent handles only the reply to this one.
        plateRequest = new TextHolderB();
        plateRequest.text = plate;
        // The plate request is posted on the default EventBus; the reply comes back as
        // TollTagDashboardEvent or RefundFailedEvent, matched by this key.
        EventBus.getDefault().post(plateRequest);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful request 370 posts UiTask code 11 after 300 ms.
        if (requestCode == 370 && resultCode == RESULT_OK) {
            DelayedTasks.postDelayed(this, new UiTask(this, 11), 300L, false);
        } else if (requestCode == 372 && resultCode == RESULT_OK) {

            // The returned balance replaces the current one, or becomes 0 when the extra is
            // missing; the banner shows it, and the fare check is then run again.
            balance = data.getFloatExtra("balance", 0.0F);

            String msg = String.format(getString(R.string.toll_tag_recharge_success_description), DateUtils.formatAmount(balance, false));
            MediaServices.createBanner(this, null).showWithAction(getString(R.string.toll_tag_recharge_success_title), msg, 300L, "SUCCESS");

            updateBalanceView();
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        AnalyticsTracker.getInstance(this).trackEventDetailed(logTag, "toll", "start-location | end-location", "back", null, false);
        Intent intent = getIntent();
        // The stops go back under "ADDRESS_LIST" in the screen's own intent with RESULT_CANCELED,
        // which the route screen reads for request 101.
        intent.putParcelableArrayListExtra("ADDRESS_LIST", new ArrayList<>(addressList));
        setResult(RESULT_CANCELED, intent);
        finish();
        animateSlideInLeft();
    }
}
