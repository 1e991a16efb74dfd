/*
 * Receives a binder callback whose code 1 carries an int flag and then a name, reads them in that
 * order, and passes the parcel to ParcelBooleanWriter.readParcel. It then queues onLoaded's work
 * on the owner's executor rather than doing it inside the transaction.
 */
package analytics;

import android.os.Parcel;

import androidx.lifecycle.h1;

public final class ContainerLoadCallbackStub extends RemoteStub implements ContainerCallback {

    public final ContainerHolder owner;

    public ContainerLoadCallbackStub(ContainerHolder containerHolder) {
        super("com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback");
        this.owner = containerHolder;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Other codes return false, marking the transaction unhandled.
        if (code != 1) {
            return false;
        }
        ClassLoader classLoader = ParcelBooleanWriter.loader;
        boolean loaded = data.readInt() != 0;
        String name = data.readString();
        ParcelBooleanWriter.readParcel(data);
        onLoaded(name, loaded);
        return true;
    }

    @Override
    public final void onLoaded(String name, boolean loaded) {
        this.owner.executor.execute(new h1(this, loaded, name));
    }
}
