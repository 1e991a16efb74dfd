/*
 * Animation callbacks for an NPS survey screen, in two modes picked by the constructor. The
 * activity constructor sets $flag 0 and drives the screen's content layout; the view constructor
 * sets $flag 1 and drives one view. showOnStart makes the target visible when the animation
 * starts. updateOnEnd turns on the end-of-animation handling, where endFlag picks between the two
 * outcomes.
 */
package app.base;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import br.com.dormerix.zonaazul.activity.NpsActivity;

public final class NpsAnimationListener implements Animation.AnimationListener {
    // 0 animates the NPS screen content, 1 a single view
    public final int $flag;
    /**
     * Holds either an NpsActivity or a View, typed as KeyEvent.Callback because both implement it.
     * Each branch casts it back according to $flag.
     */
    public final KeyEvent.Callback target;
    public final boolean showOnStart;
    public final boolean updateOnEnd;
    public final boolean endFlag;

    @Override public final void onAnimationEnd(Animation animation) {
        switch (this.$flag) {
            case 0: {
                NpsActivity activity = (NpsActivity) this.target;
                // animating is cleared on every end in mode 0, whether or not updateOnEnd is set.
                activity.animating = false;
                if (this.updateOnEnd) {
                    // With endFlag set, the current step is shown and the content is animated back
                    // in. Without it, the content is made INVISIBLE (4) and the activity finishes.
                    if (this.endFlag) {
                        activity.showStep(activity.step);
                        activity.animateContent(false, false);
                    } else {
                        activity.binding.contentLayout.setVisibility(4);
                        activity.finish();
                    }
                }
                return;
            }
            default: {
                boolean update = this.updateOnEnd;
                if (update) {
                    View view = (View) this.target;
                    // endFlag picks GONE (8), which gives up layout space, over INVISIBLE (4),
                    // which keeps it.
                    view.setVisibility(this.endFlag ? 8 : 4);
                }
                return;
            }
        }
    }

    @Override public final void onAnimationRepeat(Animation animation) {
    }

    @Override public final void onAnimationStart(Animation animation) {
        switch (this.$flag) {
            case 0:
                if (this.showOnStart) {
                    ((NpsActivity) this.target).binding.contentLayout.setVisibility(0);
                }
                return;
            default:
                if (this.showOnStart) {
                    ((View) this.target).setVisibility(0);
                }
                return;
        }
    }

    public NpsAnimationListener(boolean showOnStart, View view, boolean updateOnEnd, boolean endFlag) {
        this.$flag = 1;
        this.showOnStart = showOnStart;
        this.target = view;
        this.updateOnEnd = updateOnEnd;
        this.endFlag = endFlag;
    }

    public NpsAnimationListener(NpsActivity npsActivity, boolean showOnStart, boolean updateOnEnd, boolean endFlag) {
        this.$flag = 0;
        this.target = npsActivity;
        this.showOnStart = showOnStart;
        this.updateOnEnd = updateOnEnd;
        this.endFlag = endFlag;
    }
}
