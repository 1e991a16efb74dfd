package sheet;

import android.content.Context;
import android.util.AttributeSet;

import app.sheet.BaseSheet;
import databinding.CustomBottomSheetInsurerLandingBinding;

/**
 * The insurer landing's sheet: it slides up over the screen (expand), and its close button, its overlay and its
 * confirm button slide it away (collapse); the screen's dismissEventListener hears whether it was confirmed. The
 * screen inflates its layout into it and sets binding.
 */
public final class InsurerLandingBottomSheet extends BaseSheet {

    /** Told as the sheet goes: confirmed when its confirm button was tapped. */
    public interface DismissEventListener {
        void onDismiss(boolean confirmed);
    }

    public CustomBottomSheetInsurerLandingBinding binding;
    public DismissEventListener dismissEventListener;
    public boolean expanded;

    public InsurerLandingBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDismissEventListener(DismissEventListener listener) {
        dismissEventListener = listener;
    }

    public void expand() {
        if (binding != null) {
            block = binding.overlayView;
            dialog = binding.dialogView;
        }
        expanded = true;
        show();
    }

    public void collapse() {
        dismiss(false);
    }

    /** The confirm button: the sheet goes and the screen goes on. */
    public void confirm() {
        dismiss(true);
    }

    private void dismiss(boolean confirmed) {
        if (!expanded) return;
        expanded = false;
        hide();
        if (dismissEventListener != null) dismissEventListener.onDismiss(confirmed);
    }
}
