/*
 * Binder-style callback interface for an analytics connection: connect and disconnect notices,
 * container data requests, and hit submission.
 */
package analytics;

import android.os.Bundle;
import android.os.IInterface;

public interface AnalyticsCallbacks extends IInterface {
    void onConnected();

    void onDisconnected();

    void requestData(String str, String str2, String str3, ContainerCallback containerCallback);

    void sendHit(String str, Bundle bundle, String str2, long j, boolean z);
}
