// Stand-in for Google Pay's PayButton (play-services-wallet is not served by a registry here;
// a payment service is not rebuilt). It refuses to initialize, as the real button does without
// Google Pay on the device, so the screens fall back to their own button; Google Pay answers
// not ready.
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PayButton extends FrameLayout {
    public PayButton(Context context) {
        super(context);
    }

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(ButtonOptions options) {
        throw new IllegalStateException("Google Pay is not available on this device");
    }
}
