// Stand-in for Google Wallet's PayClient (see Pay.java): passes can't be saved here.
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PayClient {
    PayClient() {
    }

    /** What a request needs from the wallet (the type asked about by getPayApiAvailabilityStatus). */
    public static final class RequestType {
        public static final int SAVE_PASSES = 2;

        private RequestType() {
        }
    }

    public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forResult(PayApiAvailabilityStatus.NOT_ELIGIBLE);
    }

    /** Only called once availability said AVAILABLE, which it never does here. */
    public void savePassesJwt(String jwt, Activity activity, int requestCode) {
        throw new IllegalStateException("Google Wallet is not available on this device");
    }
}
