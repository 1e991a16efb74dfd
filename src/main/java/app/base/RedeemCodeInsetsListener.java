/*
 * Acts for the redeem-code screen as both its window-insets listener and a dismiss listener. On
 * each insets change it sets the button container's bottom margin from the keyboard or
 * navigation-bar inset and slides the keyboard toolbar in or out. On dismiss it re-enables the
 * code input and shows the keyboard for it.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.ui.widgets.DismissListener;
import br.com.dormerix.zonaazul.activity.RedeemCodeActivity;

public final class RedeemCodeInsetsListener implements DismissListener, OnApplyWindowInsetsListener {
    public final RedeemCodeActivity activity;

    public RedeemCodeInsetsListener(RedeemCodeActivity redeemCodeActivity) {
        this.activity = redeemCodeActivity;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = RedeemCodeActivity.defaultValue;
        RedeemCodeActivity redeemCodeActivity = this.activity;
        redeemCodeActivity.getClass();
        boolean visible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime());
        androidx.core.graphics.Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime());
        androidx.core.graphics.Insets insets2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) redeemCodeActivity.binding.buttonContainer.getLayoutParams();
        // With the keyboard visible the margin is the keyboard's bottom inset; otherwise it is the
        // navigation bar's. For example, it is 840 px rather than 48 px, so the buttons sit just
        // above whichever of the two is showing.
        marginLayoutParams.bottomMargin = visible ? insets.bottom : insets2.bottom;
        redeemCodeActivity.binding.buttonContainer.setLayoutParams(marginLayoutParams);
        // Hidden means shifted down by the toolbar's own height and fully transparent. Shown means
        // offset 0 and opaque. Both are animated over 200 ms.
        ViewPropertyAnimator duration = redeemCodeActivity.binding.keyboardToolbar.animate().translationY(visible ? 0.0f : redeemCodeActivity.binding.keyboardToolbar.getHeight()).alpha(visible ? 1.0f : 0.0f).setDuration(200L);
        duration.start();
        // The insets are returned unchanged and are not consumed here.
        return windowInsetsCompat;
    }

    @Override // app.ui.widgets.DismissListener
    public void onDismiss() {
        RedeemCodeActivity redeemCodeActivity = this.activity;
        redeemCodeActivity.codeInput.setEnabled(true);
        redeemCodeActivity.showKeyboard(redeemCodeActivity.codeInput);
    }
}
