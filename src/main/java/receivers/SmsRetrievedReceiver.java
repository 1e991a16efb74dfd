/*
 * Hands the SMS Retriever's consent intent to the code screen. onReceive filters the broadcast by
 * its action, reads the status from the extras and, only on a success status, launches the consent
 * intent through the activity's consentLauncher.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import br.com.dormerix.zonaazul.activity.OTPValidateCodeActivity;

/**
 * The SMS Retriever's broadcast on the code screen: when an SMS arrived, its consent prompt is
 * shown (the answer goes to the screen's consentLauncher).
 */
public final class SmsRetrievedReceiver extends BroadcastReceiver {
    public final int kind;
    public final OTPValidateCodeActivity activity;

    public SmsRetrievedReceiver(int kind, OTPValidateCodeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or a broadcast with any other action, is ignored.
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        Status status = extras != null ? (Status) extras.get(SmsRetriever.EXTRA_STATUS) : null;
        // A timeout or any other non-success status ends here with no prompt. Past this line the
        // extras are non-null, since a null bundle leaves the status null.
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) return;
        Intent consent = (Intent) extras.get(SmsRetriever.EXTRA_CONSENT_INTENT);
        if (consent != null) activity.consentLauncher.launch(consent);
    }
}
