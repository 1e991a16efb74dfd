// Stand-in for Google Pay's PaymentsClient (play-services-wallet is not served; a payment service
// is not rebuilt): Google Pay is never ready here, so every readiness check answers false.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PaymentsClient {
    public final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(false);
    }
}
