/*
 * Shows a rating prompt whose title, message and button label change with the current step, and
 * slides its content panel in when started and out when back is pressed. onCreate reads the intent
 * flags and the stored referrer UID, wires the buttons and star rating to listeners built with
 * this activity and an index, and renders step 0. showStep only rewrites views for a step number,
 * while animateContent runs a single vertical slide at a time and hands the outcome to an
 * NpsAnimationListener. When the inherited isPending flag is set, onResume moves to step 4 and
 * posts a delayed task.
 */
package br.com.dormerix.zonaazul.activity;

import app.dispatch.AnalyticsTracker;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity2;
import app.base.NpsAnimationListener;
import app.base.NpsClickListener;
import app.databinding.ActivityNpsBinding;
import app.events2.UiTask;
import app.listeners.ActionListener;

import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.jalravo.R;

/**
 * This activity prompts the user for a Net Promoter Score.
 */
public class NpsActivity extends BaseActivity2 {

    /**
     * Step number for the first prompt, which uses remote strings; the class initialises step to
     * it.
     */
    public static final int EMPTY_STATE = 0;

    public ActivityNpsBinding binding;
    /**
     * Null when no referrer UID is stored in the preferences; the ambassador texts and the share
     * step branch on this.
     */
    public String referrerUid;
    /**
     * Step shown by showStep: 0 initial prompt, 1 low rating, 2 four stars, 3 and 4 share screen.
     */
    public int step = EMPTY_STATE;
    public boolean started;
    /**
     * Guards animateContent so a second slide cannot start while one is running.
     */
    public boolean animating;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_nps);

        // Bottom padding equals the navigation bar height so the content sits above it.
        int bottomSpace = AppUtils.getNavigationBarHeight(this);
        int dp20 = (int) AppUtils.dpToPx(20.0F);

        binding.contentLayout.setPadding(dp20, 0, dp20, bottomSpace);

        // Both flags default to false when the extra is absent and are pushed into the binding
        // below.
        boolean simplifiedDialog = getIntent().getBooleanExtra("EXTRA_SIMPLIFIED", false);
        boolean isAmbassador = getIntent().getBooleanExtra("EXTRA_AMBASSADOR", false);
        getIntent().getStringExtra("EXTRA_TRACKING_SOURCE");

        referrerUid = AppUtils.getPrefs(this, "PREFS_UTILS").getString("USER_REFERRER_UID", null);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Stretches the dialog to the full display width in pixels, as read from the display
        // metrics above.
        binding.dialogLayout.getLayoutParams().width = displayMetrics.widthPixels;
        binding.dialogLayout.setBackground(null);

        // The action button stays hidden until something outside this method makes it visible;
        // showStep only sets its text.
        binding.actionButton.setVisibility(View.GONE);
        // Each listener gets this activity plus an index, so the same listener class can serve
        // several buttons.
        binding.closeButton.setOnClickListener(new NpsClickListener(this, 0));
        binding.secondaryButton.setOnClickListener(new NpsClickListener(this, 1));
        binding.actionButton.setOnClickListener(new NpsClickListener(this, 2));
        binding.ratingView.setOnStarSelectedListener(new ActionListener(this, 23));
        binding.ambassadorButton.setOnClickListener(new NpsClickListener(this, 3));

        // With a stored referrer UID the ambassador texts switch to their referral variants.
        binding.ambassadorTitleText.setText(referrerUid != null
                ? R.string.nps_ambassador_referral_title
                : R.string.nps_ambassador_title);
        binding.ambassadorDescriptionText.setText(referrerUid != null
                ? R.string.nps_ambassador_referral_description
                : R.string.nps_ambassador_description);
        binding.setAmbassador(isAmbassador);
        binding.setSimplified(simplifiedDialog);

        // step is still EMPTY_STATE here, so the first screen is always the initial prompt.
        showStep(step);

        logTag = AnalyticsTracker.screenName(null, R.string.screen_review, this);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Cleared before animating so a flag left set from an earlier start cannot block the
        // entrance slide.
        animating = false;
        started = true;

        // Forward, non-share slide that brings the content up into view.
        animateContent(false, false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance(this).trackScreenView(this, logTag);

        // One-shot: set step 4 and clear the flag, then the UiTask runs about 600 ms later.
        if (isPending) {
            step = 4;
            DelayedTasks.postDelayed(this, new UiTask(this, 7), 600L, false);
            isPending = false;
        }
    }

    @Override
    public final void onBackPressed() {
        // The default back behaviour is not invoked here; back only starts the reverse slide, with
        // isShare false.
        animateContent(true, false);
    }

    public final void showStep(int position) {
        String title = "";
        String message = "";
        String buttonLabel = "";

        // Reset before each render so only steps 1 and 3/4 can show the secondary button or the
        // share layout.
        binding.secondaryButton.setVisibility(View.GONE);
        binding.shareLayout.setVisibility(View.GONE);

        switch (position) {
            // Title and message come from remote strings; only the title goes through
            // DateUtils.formatText.
            case EMPTY_STATE: {
                title = DateUtils.formatText(this, AppUtils.getRemoteString("nps_title"));
                message = AppUtils.getRemoteString("nps_description");
                buttonLabel = getString(R.string.global_send);
                break;
            }

            // Low-rating step, the only one that also reveals the secondary button.
            case 1: {
                title = DateUtils.formatText(this, getString(R.string.evaluate_app_low_rating_title));
                message = getString(R.string.evaluate_app_low_rating_text);
                buttonLabel = getString(R.string.evaluate_contact_button);

                binding.secondaryButton.setVisibility(View.VISIBLE);
                break;
            }

            case 2: {
                title = DateUtils.formatText(this, getString(R.string.evaluate_app_four_stars_title));
                message = getString(R.string.evaluate_app_four_stars_text);
                buttonLabel = getString(R.string.evaluate_sugestion_button);
                break;
            }

            // Steps 3 and 4 render identically here and differ only in how they are reached.
            case 3:
            case 4: {
                binding.shareLayout.setVisibility(View.VISIBLE);

                // Referral variant shows the description; without a referrer the description is
                // hidden and its text set to empty.
                if (referrerUid != null) {
                    binding.descriptionText.setVisibility(View.VISIBLE);

                    title = getString(R.string.evaluate_app_five_stars_share_referral_title);
                    message = getString(R.string.evaluate_app_five_stars_share_referral_text);
                    buttonLabel = getString(R.string.evaluate_app_five_stars_share_referral_button_title);
                } else {
                    binding.descriptionText.setVisibility(View.GONE);

                    title = getString(R.string.evaluate_app_five_stars_share_title);
                    message = "";
                    buttonLabel = getString(R.string.evaluate_share_button);
                }
            }
        }

        // Runs for every step; an unknown step number leaves all three texts empty.
        binding.titleText.setText(title);
        binding.descriptionText.setText(message);
        binding.actionButton.setText(buttonLabel);
    }

    public final void animateContent(boolean reverse, boolean isShare) {
        // Calls made while a slide is running are dropped, not queued.
        if (animating) {
            return;
        }

        animating = true;

        // The listener gets hidden = true for an entrance and false for an exit, plus the reverse
        // and share flags.
        boolean hidden = !reverse;
        int fromYType = Animation.RELATIVE_TO_SELF;
        int toYType = Animation.RELATIVE_TO_SELF;
        // Slides the content out when reversing, in otherwise
        float fromYValue = reverse ? 0.0F : 1.0F;
        float toYValue = reverse ? 1.0F : 0.0F;

        // Y offsets are fractions of the view's own height: entering goes from 1.0 (one full
        // height below) to 0.0 (its laid-out place), exiting the other way.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0F,
                Animation.RELATIVE_TO_SELF,
                0.0F,
                fromYType,
                fromYValue,
                toYType,
                toYValue
        );

        // 300 ms, decelerating with factor 1.5 so the motion slows toward its end.
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator(1.5F));
        animation.setAnimationListener(new NpsAnimationListener(this, hidden, reverse, isShare));

        binding.contentLayout.startAnimation(animation);
    }
}
