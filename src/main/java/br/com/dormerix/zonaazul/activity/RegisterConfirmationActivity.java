/*
 * Confirms a finished registration, logs the success event, and wires three buttons to listeners
 * bound to this activity.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;
import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity2;
import app.base.RegisterConfirmationClickListener;

import databinding.ActivityRegisterConfirmationBinding;

import app.dispatch.AnalyticsTracker;

import br.com.jalravo.R;

public class RegisterConfirmationActivity extends BaseActivity2 {

    public ActivityRegisterConfirmationBinding binding;

    /**
     * Replaces the current task with a fresh one holding the main screen below destinationIntent,
     * so back from the destination lands on the main screen; the flags on the bottom intent clear
     * the old task, including this screen.
     */
    public static void startWithBackStack(RegisterConfirmationActivity activity, Intent destinationIntent) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);

        Intent homeIntent = activity.createMainIntent();
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        stackBuilder.addNextIntent(homeIntent);
        stackBuilder.addNextIntent(destinationIntent);

        activity.startActivities(stackBuilder.getIntents());
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_confirmation);

        setSupportActionBar(binding.toolbarLayout.getToolbar());
        binding.toolbarLayout.setTitle(R.string.register_completion_navigation_title);

        binding.vehicleButton.setOnClickListener(new RegisterConfirmationClickListener(this, 0));
        binding.paymentButton.setOnClickListener(new RegisterConfirmationClickListener(this, 1));
        binding.parkButton.setOnClickListener(new RegisterConfirmationClickListener(this, 2));

        // Logged in onCreate, so a recreated activity logs it again.
        AnalyticsTracker.getInstance(this).logEvent("Register - Success");
    }

    /** The registration is done (its third button): the main screen, in place of the account flow. */
    public final void close() {
        goToMainScreen();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, R.string.screen_register_confirmation, this));
    }
}
