/*
 * Shows the user's balance list and reloads it on every start. onStart posts a fresh Sentinel on
 * the EventBus and keeps it in requestToken. Only an OrderFundsAvailableResultEvent or
 * CheckoutFailure carrying that same object is acted on. A result fills the
 * ActivationBalanceAdapter with an optional account-funds row followed by the returned vehicles. A
 * failure clears both spinners and shows an error dialog. onCreate hands pull-to-refresh, the
 * action button and the toolbar help button to listener objects built with this activity and a
 * selector number.
 */
package br.com.dormerix.zonaazul.activity;

import app.dispatch.AnalyticsTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.widgets.DispatchTask;

import app.api.callback.CheckoutFailure;
import app.api.callback.OrderFundsAvailableResultEvent;
import app.api.callback.Sentinel;

import app.base.BaseActivity2;
import base.RefreshListener;
import base.UserBalanceClickListener;

import databinding.UserBalanceBinding;

import br.com.dormerix.zonaazul.model.OrderFundsAvailable;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ui.ComposeSpacers;

import adapters.ActivationBalanceAdapter;

import decoration.SpacingItemDecoration;

public class UserBalanceActivity extends BaseActivity2 {


    public UserBalanceBinding binding;
    public OrderFundsAvailable fundsAvailable;
    public ActivationBalanceAdapter groupAdapter;
    public boolean needsReload;
    /**
     * Identity token of the funds request posted last; events are compared to it by reference, so
     * a reply to an earlier token is ignored.
     */
    public Sentinel requestToken;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_balance);

        logTag = AnalyticsTracker.screenName(null, R.string.screen_user_balance, this);

        setSupportActionBar(binding.toolbar.getToolbar());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbar.setTitle(R.string.payment_balance_title);


        groupAdapter = new ActivationBalanceAdapter(this, R.layout.item_user_balance_group,
                                                    252, null);
        binding.recyclerView.setAdapter(groupAdapter);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(
                0, 0, 0,
                (int) getResources().getDimension(R.dimen.list_item_spacing), true
        );

        binding.recyclerView.addItemDecoration(itemDecoration);

        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1);

        binding.actionButton.setOnClickListener(new UserBalanceClickListener(this, 0));


        binding.toolbar.getHelpButton().setOnClickListener(new UserBalanceClickListener(this, 1));


        binding.swipeRefresh.setColorSchemeColors(getColor(R.color.colorAccent));
        binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this, 3));
    }

    @Override
    public final void onStart() {

        super.onStart();

        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);

        // Each start shows the loading view and replaces requestToken with a newly posted
        // Sentinel, so only the answer to this post is handled.
        needsReload = true;
        binding.loadingView.show();

        EventBus.getDefault().post(requestToken = new Sentinel());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result code of 5 from any child ends this screen too, passing the same code and data
        // to its caller; the content is hidden before finish().
        if (resultCode == 5) {

            binding.contentLayout.setVisibility(View.GONE);
            setResult(5, data);
            finish();

        } else if (requestCode != 232 || resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);

        }

        needsReload = true;
    }

    @Subscribe
    public void onEvent(OrderFundsAvailableResultEvent event){

        // Reference comparison: replies to any older Sentinel fall through untouched.
        if(event.target == requestToken) {

            binding.loadingView.hide();
            binding.swipeRefresh.setRefreshing(false);

            fundsAvailable = event.fundsAvailable;
            List<Vehicle> vehicles = new ArrayList<>();

            if (fundsAvailable != null) {

                // Non-empty account-level funds become a synthetic Vehicle with an empty type
                // placed first, so funds plus two vehicles give three rows with the funds row on
                // top.
                if (this.fundsAvailable.getFunds() != null && this.fundsAvailable.getFunds().size() > 0) {
                    // User funds
                    Vehicle userFunds = new Vehicle();
                    userFunds.setFunds(this.fundsAvailable.getFunds());
                    userFunds.setType("");
                    vehicles.add(userFunds);
                }

                if (fundsAvailable.getVehicles() != null && fundsAvailable.getVehicles().size() > 0) {
                    vehicles.addAll(fundsAvailable.getVehicles());
                }

                // With a null payload the adapter keeps its previous items and only the spinners
                // are cleared.
                groupAdapter.setItems(vehicles);
            }

            // Scheduled one second after each handled result, whether or not the items changed.
            DelayedTasks.postDelayed(this, new DispatchTask(this, 27), 1000L, false);
        }
    }

    @Subscribe
    public void onEvent(CheckoutFailure event) {

        if(event.request == requestToken) {

            binding.loadingView.hide();
            SwipeRefreshLayout swipeRefresh = binding.swipeRefresh;
            // a failure during a pull-to-refresh is flagged on the event
            if (swipeRefresh.isRefreshing()) {
                event.silent = true;
            }
            swipeRefresh.setRefreshing(false);
            DialogUtils.showResponseError(this, event, 1, logTag);
        }

    }
}
