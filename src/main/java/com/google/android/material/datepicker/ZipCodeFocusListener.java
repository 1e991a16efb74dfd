package com.google.android.material.datepicker;

import android.view.View;

import br.com.dormerix.zonaazul.activity.TollTagRegisterActivity;

/**
 * Focus changes of the older forms' fields (owner and kind). 3: the tag order form's zip code, once it
 * loses focus with a valid zip code, looks the address up.
 */
public final class ZipCodeFocusListener implements View.OnFocusChangeListener {
    private final Object owner;
    private final int kind;

    public ZipCodeFocusListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind != 3 || hasFocus) return;
        TollTagRegisterActivity activity = (TollTagRegisterActivity) owner;
        if (activity.zipCodeInput.valid) activity.submitNewAddress();
    }
}
