/*
 * Bottom sheet for a referral gift. The constructor inflates the layout into this view, attaches
 * click listeners to the overlay and both buttons, registers a state callback and starts the
 * BottomSheetBehavior collapsed. A Handler and an IndexedRunnable bound to this view are held as
 * fields. hideKeyboard closes the soft keyboard using the root view's window token.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.jalravo.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import databinding.BottomSheetReferrerGiftBinding;

import handlers.IndexedRunnable;

import viewsupport.ReferrerGiftClickListener;
import viewsupport.ReferrerGiftListener;
import app.ui.widgets.BottomSheetStateCallback;

public class ReferrerGiftBottomSheet extends FrameLayout {

    public final Handler handler = new Handler();
    public final IndexedRunnable hideKeyboardRunnable = new IndexedRunnable(16, this);

    public final BottomSheetReferrerGiftBinding binding;
    public final BottomSheetBehavior sheetBehavior;

    /**
     * Starts as STATE_HIDDEN even though the constructor puts the behavior in STATE_COLLAPSED;
     * this field is kept separately from the behavior's own state.
     */
    public int state = BottomSheetBehavior.STATE_HIDDEN;
    public boolean isExpanded;
    public boolean isDragging;

    public ReferrerGiftBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = (BottomSheetReferrerGiftBinding) DataBindingUtil.inflate(layoutInflater, R.layout.bottom_sheet_referrer_gift, this, true);

        binding.overlay.setOnClickListener(new ReferrerGiftClickListener(this, 0));

        sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        sheetBehavior.addBottomSheetCallback(new BottomSheetStateCallback(this, 1));
        // The callback is added first, so it is already registered when this state is applied.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        binding.primaryButton.setOnClickListener(new ReferrerGiftClickListener(this, 1));

        binding.secondaryButton.setOnClickListener(new ReferrerGiftClickListener(this, 2));
    }

    /**
     * Static, so the sheet is passed in explicitly. The window token comes from the binding's
     * root, and it is only present while that view is attached.
     */
    public static void hideKeyboard(ReferrerGiftBottomSheet sheet) {
        InputMethodManager imm = (InputMethodManager) sheet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sheet.binding.getRoot().getWindowToken(), 0);
    }

    public void setEventListener(ReferrerGiftListener eventListener) {

    }

    public void setVehicle(Vehicle filter) {
        binding.getClass();
    }
}
