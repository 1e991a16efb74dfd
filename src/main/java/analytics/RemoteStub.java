/*
 * Serves as the receiving side of a binder interface. It registers itself under a descriptor,
 * checks the interface token on application transactions, and forwards them to
 * dispatchTransaction, which subclasses implement to unmarshal arguments.
 */
package analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {

    public RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xFFFFFF are system transactions handled by Binder itself.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // A token mismatch makes enforceInterface throw, so a mismatched application request
            // never reaches dispatchTransaction.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }
}
