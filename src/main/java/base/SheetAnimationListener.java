package base;

import android.view.View;
import android.view.animation.Animation;

import br.com.dormerix.zonaazul.activity.RegisterVehicleDetailActivity;

/** The end of the older vehicle detail form's list sheet slide (kind 1): a closed sheet hides its overlay and backdrop. */
public final class SheetAnimationListener implements Animation.AnimationListener {
    public final RegisterVehicleDetailActivity activity;
    public final boolean closing;
    public final int kind;

    public SheetAnimationListener(RegisterVehicleDetailActivity activity, boolean closing, int kind) {
        this.activity = activity;
        this.closing = closing;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!closing || activity.sheetOpen) return;
        activity.binding.sheetOverlay.setVisibility(View.GONE);
        activity.binding.sheetBackground.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
