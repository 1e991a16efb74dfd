package base;

import android.view.View;
import android.view.animation.Animation;

import app.anim.PanelAnimation;
import app.ui.widgets.AnimationEndListener3;
import br.com.dormerix.zonaazul.activity.WebViewActivity;

/**
 * The web view screen's retryTask (kind 0): a minute after the app rating panel slid in, slides it
 * out again (the panel animation in reverse; AnimationEndListener3 hides it at the end).
 */
public final class WebViewDismissRunnable implements Runnable {
    public final WebViewActivity activity;
    public final int kind;

    public WebViewDismissRunnable(WebViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0 || activity.binding.ratePanel.getVisibility() != View.VISIBLE) return;
        Animation out = new PanelAnimation(true);
        out.setAnimationListener(new AnimationEndListener3(activity, 4));
        activity.binding.ratePanel.startAnimation(out);
    }
}
