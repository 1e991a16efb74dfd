package br.com.dormerix.zonaazul.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import install.InstallHandler;

/**
 * Forwards every broadcast to a fresh InstallHandler, so no state is kept between broadcasts.
 */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        new InstallHandler().onReceive(context, intent);
    }
}
