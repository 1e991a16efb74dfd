package br.com.dormerix.zonaazul.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;

/**
 * Forwards every broadcast to a fresh AdjustReferrerReceiver, so no state is kept between broadcasts.
 */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        new AdjustReferrerReceiver().onReceive(context, intent);
    }
}
