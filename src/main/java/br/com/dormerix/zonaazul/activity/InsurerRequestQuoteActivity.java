/*
 * Collects two inputs for an insurance quote about a vehicle, which comes from the "VEHICLE_EXTRA"
 * extra or, failing that, from the session's selected vehicle. Both inputs report to the shared
 * inputReceiver and use one InsurerQuoteController for keyboard submit; the submit button click
 * goes to the same controller, and a second controller instance handles window insets. The submit
 * button starts disabled. A UserQuoteSentEvent matching quoteRequest ends the screen with
 * RESULT_OK, while a matching failure only hides the loading view.
 */
package br.com.dormerix.zonaazul.activity;

import android.os.Bundle;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import app.api.callback.InsurerQuoteBodyEvent;
import app.api.callback.UserQuoteSentEvent;
import app.api.callback.InsurerQuoteSubmitRequestException;
import app.base.BaseActivity2;
import app.base.CallbackDispatcher;
import app.base.InsurerQuoteController;
import app.databinding.InsurerQuoteBinding;
import app.dispatch3.BillingComposables;
import app.session2.SessionManager2;
import app.dispatch.AnalyticsTracker;

import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

import org.greenrobot.eventbus.Subscribe;

import io.intercom.android.sdk.activities.ActivityClickListener;

public class InsurerRequestQuoteActivity extends BaseActivity2 {

    public static final int STATIC_INIT_MARKER;

    static {
        STATIC_INIT_MARKER = 0;
    }

    public InsurerQuoteBinding binding;
    public FormMaskedInputView primaryInput;
    public FormMaskedInputView secondaryInput;

    /**
     * The request that reply events are matched against by reference; it is not assigned within
     * this class.
     */
    public InsurerQuoteBodyEvent quoteRequest;
    public boolean firstRun = true;
    /**
     * Created together with the activity, so it already exists when onCreate gives it to both
     * inputs.
     */
    public final CallbackDispatcher inputReceiver = new CallbackDispatcher(this, 4);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final InsurerQuoteController controller = new InsurerQuoteController(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurer_request_quote);

        // currentUser is looked up in the session only if it has not already been set.
        if (currentUser == null) currentUser = SessionManager2.getCurrentUser();
        AnalyticsTracker.track("INSURANCE", currentUser);

        setSupportActionBar(binding.appBar.getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.binding.appBar.setTitle(R.string.insurer_company_navigation_title);

        selectedVehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");
        if (selectedVehicle == null) selectedVehicle = SessionManager2.getSelectedVehicle(this);
        binding.setVehicle(selectedVehicle);

        // Submit stays disabled until something else enables it; nothing in this class does.
        binding.submitButton.setEnabled(false);

        primaryInput = binding.primaryInput;
        primaryInput.setReceiver(inputReceiver);
        primaryInput.setKeyboardSubmitListener(controller);

        secondaryInput = binding.secondaryInput;

        // The second input accepts only ASCII letters and digits, and BillingComposables(15)
        // validates it.
        secondaryInput.setDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
        secondaryInput.setValidator(new BillingComposables(15));
        secondaryInput.setReceiver(inputReceiver);
        secondaryInput.setKeyboardSubmitListener(controller);

        binding.submitButton.setOnClickListener(new ActivityClickListener(controller, 8));
        ViewCompat.setOnApplyWindowInsetsListener(binding.content, new InsurerQuoteController(this));
    }

    @Override
    public final void onBackPressed() {
        finish();
        animateExit();
    }

    @Subscribe
    public void onEvent(UserQuoteSentEvent response) {
        if (response.target == quoteRequest) {
            binding.loadingView.hide();
            setResult(RESULT_OK);
            // On success the caller receives RESULT_OK with no data.
            finish();
            animateExit();
        }
    }

    @Subscribe
    public void onEvent(InsurerQuoteSubmitRequestException response) {
        if (response.request == quoteRequest) {
            binding.loadingView.hide();
        }
    }
}
