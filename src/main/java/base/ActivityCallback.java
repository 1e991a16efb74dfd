package base;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.ui.widgets.DismissListener;
import br.com.dormerix.zonaazul.activity.ValidatePaymentValueActivity;

/**
 * The charged-value step of the card validation: the confirm button rides above the keyboard (or
 * the navigation bar), as on the security-code step; and when the alert of a refused value (417)
 * is dismissed, the step is left as back leaves it (the validation screen then closes too).
 */
public final class ActivityCallback implements OnApplyWindowInsetsListener, DismissListener {
    public final ValidatePaymentValueActivity activity;

    public ActivityCallback(ValidatePaymentValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        boolean imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
        int imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        int navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.binding.confirmButton.getLayoutParams();
        params.bottomMargin = imeVisible ? imeHeight : navigationBar;
        activity.binding.confirmButton.setLayoutParams(params);
        return insets;
    }

    @Override
    public void onDismiss() {
        activity.onBackPressed();
    }
}
