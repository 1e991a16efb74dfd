/*
 * Lets the user pick a month for the insurer chosen earlier and returns that insurer to the
 * caller. onCreate reads the flow flag, the vehicle and the insurer from the intent, sets up the
 * toolbar and reports an analytics screen named with a slug of the insurer. setupData builds a
 * grid of months numbered from 1 and wires the item and back-button listeners. Both onContinue and
 * onBackPressed finish with RESULT_OK and the insurer in the result intent.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import br.com.dormerix.zonaazul.model.Month;
import br.com.jalravo.R;

import adapters.ActivationBalanceAdapter;

import java.util.ArrayList;
import java.util.List;

import decorations.GridSpacingDecoration;

import app.dispatch.AnalyticsTracker;
import tracking.MonthItemListener;

import s8.RemoteConfig;

import dates.MonthNames;

import y6.ItemAdapter;
import base.VehicleFlowActivity;

import bindings.ActivityInsurerSelectMonthBinding;

import support.NavigationClickListener;

public class InsurerSelectMonthActivity extends VehicleFlowActivity {

    public ActivityInsurerSelectMonthBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurer_select_month);

        carValuationFlow = getIntent().getBooleanExtra("carValuationFlow", false);

        setSupportActionBar(binding.toolbarLayout.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbarLayout.title.setText(R.string.insurer_company_navigation_title);

        vehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");
        insurer = getIntent().getParcelableExtra("insurer");

        // The name is lower-cased with each space turned into a hyphen, so "North Star Mutual"
        // becomes "north-star-mutual"; a missing insurer or name gives an empty slug, and two
        // spaces in a row give two hyphens.
        String slug = insurer != null && insurer.getName() != null ? insurer.getName().toLowerCase().replaceAll(" ", "-") : "";
        screenTitle = AnalyticsTracker.screenName(R.string.screen_insurance_expiration, this, slug);
        AnalyticsTracker.getInstance(this).sendScreen(this, screenTitle);

        setupData();
    }

    private void setupData() {
        ActivationBalanceAdapter monthAdapter = new ItemAdapter(this, this, R.layout.item_month, 150, new int[]{0}, 6);

        // Three columns when the screen is wider than 300dp
        final Point screenSize = RemoteConfig.getScreenSize(this);
        // densityDpi / 160 is pixels per dp. For example, 1080 px at 480 dpi gives 3.0 and 360 dp,
        // so three columns; 600 px at 320 dpi gives exactly 300 dp, which is not above 300, so
        // two.
        final float dpi = Resources.getSystem().getDisplayMetrics().densityDpi / 160F;
        final GridLayoutManager layoutManager = new GridLayoutManager(this, (screenSize.x / dpi) > 300 ? 3 : 2);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(
                (int) RemoteConfig.toPixels(5), (int) RemoteConfig.toPixels(5),
                (int) RemoteConfig.toPixels(10), true
        ));
        binding.recyclerView.setAdapter(monthAdapter);

        List<Month> months = new ArrayList<>();
        // Numbering starts at 1 and follows the array order; every month is created with false as
        // its third argument.
        int count = 1;
        for (String monthName : MonthNames.MONTHS_1) {
            months.add(new Month(count++, monthName, false));
        }
        monthAdapter.setItems(months);

        monthAdapter.formInputListener = new MonthItemListener(8, this, monthAdapter);

        binding.backButton.setOnClickListener(new NavigationClickListener(13, this));
    }

    @Override
    public final void hideProgress() {
        binding.progressView.hide();
    }

    @Override
    public final void onContinue() {
        binding.progressView.hide();
        // The insurer is written back into this screen's intent, which is returned as the result;
        // the list screen forwards it for code 126 and closes too.
        getIntent().putExtra("insurer", insurer);
        setResult(RESULT_OK, getIntent());
        finish();
        clearFlowState();
    }

    @Override
    public final void onBackPressed() {
        // Back also reports RESULT_OK with the insurer, so the caller handles it the same way as
        // continue.
        getIntent().putExtra("insurer", insurer);
        setResult(RESULT_OK, getIntent());
        finish();
        exitAnimated();
    }
}
