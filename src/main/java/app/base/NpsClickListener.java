/*
 * Click handler for the NPS survey screen; $flag chooses the button's role. Values 0 and 1 go
 * back, 2 advances the survey from the current step, and any other value posts an event and then
 * shares or opens the referral code. Step 0 turns the star rating into a follow-up step. Steps 1
 * and 2 start the feedback flow, and steps 3 and 4 hand off to the referral code and finish the
 * screen.
 */
package app.base;

import android.view.View;

import app.api.callback.EmptyEventA2;

import br.com.dormerix.zonaazul.activity.NpsActivity;
import br.com.dormerix.zonaazul.utils.AppUtils;

import feedback.FeedbackFlow;

public final class NpsClickListener implements View.OnClickListener {
    public final int $flag;
    public final NpsActivity activity;

    public NpsClickListener(NpsActivity npsActivity, int i) {
        this.$flag = i;
        this.activity = npsActivity;
    }

    @Override
    public final void onClick(View view) {
        int flag = this.$flag;
        NpsActivity activity = this.activity;
        switch (flag) {
            case 0:
                // started guards against repeats: it is cleared before going back, so a second
                // click does nothing.
                if (activity.started) {
                    activity.started = false;
                    activity.onBackPressed();
                    return;
                }
                return;
            case 1:
                int i = NpsActivity.EMPTY_STATE;
                activity.onBackPressed();
                return;
            case 2:
                int step = activity.step;

                if (step != 0) {
                    if (step != 1) {
                        if (step != 2) {
                            if (step != 3) {
                                if (step == 4) {
                                    // A known referrer uid opens the referral code screen;
                                    // otherwise a share message is built and shared under a fixed
                                    // title. Step 4 then finishes without setting isPending.
                                    String referrerUid = activity.referrerUid;
                                    if (referrerUid != null) {
                                        activity.openReferralCode(false, false);
                                    } else {
                                        String message = BaseActivity2.buildShareMessage();
                                        activity.shareReferralCode("Compartilhe", message, false);
                                    }
                                    activity.finish();
                                }
                            } else {
                                // Step 3 differs from step 4 only in setting isPending to true
                                // before the same referral hand-off and finish.
                                activity.isPending = true;
                                String referrerUid2 = activity.referrerUid;

                                if (referrerUid2 != null) {
                                    activity.openReferralCode(false, false);
                                } else {
                                    String message2 = BaseActivity2.buildShareMessage();
                                    activity.shareReferralCode("Compartilhe", message2, false);
                                }

                                activity.finish();
                            }
                        } else {
                            FeedbackFlow.start();
                        }
                        return;
                    } else {
                        FeedbackFlow.start();
                        return;
                    }

                } else {
                    int defaultThreshold = 4;

                    int stars = activity.binding.ratingView.getStars();
                    activity.binding.ratingView.setVisibility(8);

                    // The threshold is a remote config long narrowed to int, and a value of 0
                    // falls back to 4. With threshold 4, for example, 4 or 5 stars give step 3, 3
                    // stars give step 2, and fewer give step 1.
                    long longConfig = AppUtils.getLongConfig("nps_threshold");
                    int threshold = (int) longConfig;
                    if (threshold == 0) {
                        threshold = defaultThreshold;
                    }

                    // the rating decides which follow-up step is shown
                    if (stars >= threshold) {
                        activity.step = 3;
                    } else if (stars == threshold - 1) {
                        activity.step = 2;
                    } else {
                        activity.step = 1;
                    }

                    // The new step is only stored here. It is displayed through showStep, which
                    // NpsAnimationListener calls with activity.step when the content animation
                    // ends with endFlag set.
                    activity.animateContent(true, true);
                    return;
                }

            default:
                int i2 = NpsActivity.EMPTY_STATE;
                // EmptyEventA2 is posted on the default EventBus before the referral hand-off.
                // Unlike steps 3 and 4, this branch does not finish the activity.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyEventA2());

                String referrerUid3 = activity.referrerUid;
                if (referrerUid3 != null) {
                    activity.openReferralCode(false, false);
                } else {
                    String message3 = BaseActivity2.buildShareMessage();
                    activity.shareReferralCode("Compartilhe", message3, false);
                }
        }
    }
}
