/*
 * A focus listener shared by two widgets, selected by kind, with layout cast to the matching type.
 * Kind 0 serves a FormMaskedInputView. It shows or hides its warning icon and picks its divider
 * colour from focus and the view's checked flag. When the view's focus listener is a
 * CallbackRouter, it also swaps the payment form's expiry hint. Other kinds serve a
 * MaintenanceSelectPartsSheet, tinting its search divider with the accent colour on focus.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import accountflow.FocusListener;
import app.base.CallbackRouter;
import app.sheet.MaintenanceSelectPartsSheet;
import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final FrameLayout layout;
    public final Context context;
    public final int kind;

    public FocusChangeHandler(FrameLayout frameLayout, Context context, int kind) {
        this.kind = kind;
        this.layout = frameLayout;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // i starts as the kind and is later reused to hold the chosen colour resource id.
        int i = this.kind;
        int visibility = 0;
        Context context = this.context;
        FrameLayout frameLayout = this.layout;

        switch (i) {
            case 0:
                FormMaskedInputView formMaskedInputView = (FormMaskedInputView) frameLayout;
                // bool marks the error state: the field has lost focus and is not checked; a
                // focused field is never in error.
                Boolean bool = false;
                FocusListener navigator = formMaskedInputView.focusListener;
                if (navigator instanceof CallbackRouter) {
                    // Only the payment form's router (its target a CreatePaymentMethodActivity) acts: the expiry hint
                    // follows focus.
                    CreatePaymentMethodActivity createPaymentMethodActivity = (CreatePaymentMethodActivity) ((CallbackRouter) navigator).target;
                    if (hasFocus) {
                        createPaymentMethodActivity.expiryInput.getInputLayout().setHint(createPaymentMethodActivity.getString(R.string.payment_add_expiry_date_title_selected));
                    } else {
                        createPaymentMethodActivity.expiryInput.getInputLayout().setHint(createPaymentMethodActivity.getString(R.string.payment_add_expiry_date_title));
                    }
                }
                if (!hasFocus && !formMaskedInputView.checked) {
                    bool = true;
                }
                // With hideWarningIcon set, the icon is left as it is whatever the error state.
                if (!formMaskedInputView.hideWarningIcon) {
                    if (!bool) {
                        // 8 is View.GONE; the icon stays VISIBLE (0) only in the error state.
                        visibility = 8;
                    }
                    formMaskedInputView.binding.warningIcon.setVisibility(visibility);
                }

                // The error colour wins. Otherwise forceWhite picks white_70_percent (unchecked)
                // or white (checked). Without it, line or accentColor is used; e.g. focused and
                // checked without forceWhite gives accentColor.
                if (!bool) {
                    if (!formMaskedInputView.checked) {
                        if (formMaskedInputView.forceWhite) {
                            i = R.color.white_70_percent;
                        } else {
                            i = R.color.line;
                        }
                    } else if (formMaskedInputView.forceWhite) {
                        i = R.color.white;
                    } else {
                        // accentColor goes through getColor, so it must hold a colour resource id,
                        // not a colour value.
                        i = formMaskedInputView.accentColor;
                    }
                } else {
                    i = R.color.error;
                }
                formMaskedInputView.binding.divider.setBackgroundColor(context.getColor(i));
                return;
            default:
                MaintenanceSelectPartsSheet maintenanceSelectPartsSheet = (MaintenanceSelectPartsSheet) frameLayout;
                if (hasFocus) {
                    maintenanceSelectPartsSheet.binding.searchDivider.setBackgroundColor(context.getColor(R.color.colorAccent));
                }
                else {
                    // Losing focus changes nothing here; the divider keeps whatever colour it last
                    // had.
                    int flags = MaintenanceSelectPartsSheet.DEFAULT_FLAGS;
                }
        }
    }
}
