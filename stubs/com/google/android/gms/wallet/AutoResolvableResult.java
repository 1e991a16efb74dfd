// Stand-in for Google Pay's AutoResolvableResult (play-services-wallet is not served): a result
// that AutoResolveHelper hands back to the activity in the result's Intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public interface AutoResolvableResult {
    void putIntoIntent(Intent data);
}
