// Stand-in for Google Wallet's pass API (play-services-pay is served only by Google's own
// repository, not by a registry here; a wallet service is not rebuilt). Pay.getClient hands out a
// client that answers that saving passes is not available on this device, as the real one does
// without Google Wallet, so the screens keep their "save to wallet" option off.
package com.google.android.gms.pay;

import android.app.Activity;

public final class Pay {
    private Pay() {
    }

    public static PayClient getClient(Activity activity) {
        return new PayClient();
    }
}
