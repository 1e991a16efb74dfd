/*
 * Shows a slide-to-confirm bottom sheet built on BaseBottomSheet. The constructor inflates its
 * layout, hands the block view and the sheet behavior to the base class, collapses the sheet and
 * wires both the slide view and the report button. Callers set the banner, the label and the two
 * flags through setters and then call render. render resets the confirmation, pushes those values
 * into the binding and finally lets the base class render.
 */
package br.com.dormerix.zonaazul.view.bottomsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.Banner;
import br.com.jalravo.R;

import handlers.SheetAction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.clicks.ClickDebouncer;

import app.ui.widgets.BottomSheetStateCallback;

import sheets.BaseBottomSheet;
import app.sheet.ActionCallback;

import actions.ConfirmListener;

import app.databinding.SlideConfirmBinding;

@SuppressLint("ViewConstructor")
public final class CancelSlideConfirmBottomSheet extends BaseBottomSheet {

    public final SlideConfirmBinding binding;

    /**
     * Cleared on every render, so a sheet that is shown again starts unconfirmed.
     */
    public boolean confirmed;
    public ActionCallback listener;

    public Banner banner;
    public String confirmLabel;
    public boolean hasConfirm;
    /**
     * Defaults to true, so the report button is visible unless setHasReport(false) is called
     * before render.
     */
    public boolean hasReport = true;

    public static final int UNSET = 0;

    public CancelSlideConfirmBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super( context, attrs, UNSET );
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.bottom_sheet_cancel_slide_confirm,
                this,
                true
        );

        // The behavior has to be handed to the base class first, because the next two calls reach
        // it through getBottomSheetBehavior().
        setBlock( binding.block );
        setBottomSheetBehavior( BottomSheetBehavior.from( binding.bottomSheet ) );
        getBottomSheetBehavior().addBottomSheetCallback( new BottomSheetStateCallback( this, 8 ) );
        getBottomSheetBehavior().setState( BottomSheetBehavior.STATE_COLLAPSED );

        binding.slideConfirmView.setConfirmListener( new ConfirmListener( 24, this ) );
        // Only the report button is wrapped in ClickDebouncer. The slide view has its own confirm
        // listener.
        binding.report.setOnClickListener( new ClickDebouncer(new SheetAction( 22, this ) ) );
    }

    @Override
    public final void render() {
        // Without a banner, render returns before super.render(), so the base class does no
        // rendering either.
        if ( banner == null ) return;

        confirmed = false;
        setConfirm( false );

        binding.slideConfirmView.setButtonLabel( confirmLabel );
        binding.setBanner( banner );
        binding.report.setVisibility( hasReport ? VISIBLE : GONE );
        // The style depends on hasConfirm: true gives "CANCEL_CONFIRM" and false gives "CANCEL".
        binding.slideConfirmView.setStyle( hasConfirm ? "CANCEL_CONFIRM" : "CANCEL" );

        super.render();
    }

    public void setListener(@NonNull ActionCallback listener) {
        this.listener = listener;
    }

    @Nullable
    public Banner getBanner() {
        return banner;
    }

    @Nullable
    public String getConfirmLabel() {
        return confirmLabel;
    }

    public boolean getHasConfirm() {
        return hasConfirm;
    }

    public boolean getHasReport() {
        return hasReport;
    }

    public void setBanner(@Nullable Banner banner) {
        this.banner = banner;
    }

    public void setConfirmLabel(@Nullable String confirmLabel) {
        this.confirmLabel = confirmLabel;
    }

    public void setHasConfirm(boolean hasConfirm) {
        this.hasConfirm = hasConfirm;
    }

    public void setHasReport(boolean hasReport) {
        this.hasReport = hasReport;
    }
}
