/*
 * Shows the toll route options for the stops chosen in TollPlannerActivity. onCreate reads the tag
 * dashboard and the stops from the intent and finishes at once when the stops are missing. The
 * start and end cities come from the first and last stop, and the rows are the plans passed under
 * "tollPlanners". Analytics record the city pair and the number of stops.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.adapters.BindingItemAdapter;
import app.dispatch.AnalyticsTracker;
import app.base.BaseActivity2;
import app.base.CallbackRouter;
import databinding.ActivityTollPlannerRouteBinding;
import widgets.SheetClickListener;

import br.com.dormerix.zonaazul.model.AddressSearchResult;
import br.com.dormerix.zonaazul.model.TollTagDashboard;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import java.util.ArrayList;

import ui.ComposeSpacers;

import decoration.SpacingItemDecoration;

public class TollPlannerRouteActivity extends BaseActivity2 {

    public ActivityTollPlannerRouteBinding binding;
    /**
     * The stops in route order, read from the "addressList" extra.
     */
    public ArrayList<AddressSearchResult> addressList;
    /**
     * Unwrapped from "bundleExtra" the same way TollPlannerActivity does it; stays null when no
     * bundle was passed.
     */
    public TollTagDashboard tagDashboard;

    /** The tag dashboard under the name CallbackRouter reads. */
    public TollTagDashboard getTollTagDashboard() {
        return tagDashboard;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_planner_route);
        int navHeight = AppUtils.getNavigationBarHeight(this);
        binding.addressRecycler.setPadding(0, 0, 0, navHeight);
        // The bottom bar gets an extra 25 dp above the navigation bar height.
        binding.bottomBar.setPadding(0, 0, 0, navHeight + (int) AppUtils.dpToPx(25));
        setSupportActionBar(binding.toolbar.getToolbar());
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setTitle(R.string.toll_navigation_title);

        Bundle bundleExtra = this.getIntent().getBundleExtra("bundleExtra");

        if(bundleExtra != null) {

            // The nested bundle needs the app's class loader to unmarshal TollTagDashboard.
            bundleExtra.setClassLoader(TollTagDashboard.class.getClassLoader());

            if (Build.VERSION.SDK_INT >= 33) {
                tagDashboard = bundleExtra.getParcelable("tollTagDashboard", TollTagDashboard.class);
            } else {
                tagDashboard = bundleExtra.getParcelable("tollTagDashboard");
            }
        }

        addressList = getIntent().getParcelableArrayListExtra("addressList");

        // Without stops there is nothing to show; the return keeps the code below from reading a
        // null list.
        if (addressList == null) {
            finish();
            return;
        }
        // cityB starts as cityA, so with one stop, or a null last slot, both ends show the same
        // city.
        String cityA = addressList.get(0).city, cityB = cityA;

        if (addressList.size() > 1 && addressList.get(addressList.size() - 1) != null) {
            cityB = addressList.get(addressList.size() - 1).city;
        }

        binding.setStartCity(cityA);
        binding.setEndCity(cityB);
        // E.g. cities "A" and "B" are tracked as "A | B".
        String pm1 = cityA + " | " + cityB;

        AnalyticsTracker.getInstance(this).trackEvent(AnalyticsTracker.screenName(null, R.string.screen_toll_routes, this), "toll", "start-location | end-location", pm1);

        // More than two stops means the route has intermediate stops, which the dots icon marks.
        if (addressList.size() > 2) {
            binding.dotsIcon.setImageDrawable(getDrawable(R.drawable.ic_dots));
        }

        final BindingItemAdapter planAdapter = new BindingItemAdapter(this, this);
        // Row clicks go through CallbackRouter with code 11; the bottom bar gets
        // SheetClickListener code 9.
        planAdapter.itemClickListener = new CallbackRouter(this, 11);
        binding.bottomBar.setOnClickListener(new SheetClickListener(this, 9));
        String remoteString = AppUtils.getRemoteString("disclaimer_toll");
        // The disclaimer is the text from getRemoteString followed by a space and the learn-more
        // string.
        String disclaimer = remoteString + " " + getString(R.string.global_learn_more_link);
        binding.setDisclaimer(disclaimer);
        ComposeSpacers.setupRecyclerView(binding.addressRecycler, 1);
        binding.addressRecycler.addItemDecoration(new SpacingItemDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.search_map_item_spacing), true));
        binding.addressRecycler.setAdapter(planAdapter);
        binding.addressRecycler.setNestedScrollingEnabled(false);
        // The rows are the plans the planner screen put under "tollPlanners".
        planAdapter.setItems(getIntent().getParcelableArrayListExtra("tollPlanners"));
        if (addressList != null && addressList.size() > 0) {
            String addressCount = Integer.toString(addressList.size());
            AnalyticsTracker.getInstance(this).trackEvent(AnalyticsTracker.screenName(null, R.string.screen_toll_routes, this), "toll", "view", addressCount);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, R.string.screen_toll_routes, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 101, the stops are replaced from "ADDRESS_LIST", the key
        // TollPlannerRouteDetailActivity sets when the user backs out. With no data, the current
        // list is kept.
        if (requestCode == 101) {
            if (data != null) {
                addressList = data.getParcelableArrayListExtra("ADDRESS_LIST");
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        finish();
        animateSlideInLeft();
    }
}
