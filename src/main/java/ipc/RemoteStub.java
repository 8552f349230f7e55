/*
 * Server-side base for a binder interface; subclasses override handleTransact to serve calls made
 * through a matching RemoteProxy.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        // Registering the descriptor lets queryLocalInterface return this object to callers in the
        // same process.
        this.attachInterface(this,descriptor);
    }

    public final boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        // codes above the user range are offered to Binder first
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code,in, out, flags)) {
                return true;
            }
        } else {
            // Rejects a request whose interface token differs from this descriptor, the token that
            // RemoteProxy.obtainRequest writes.
            in.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransact(code, in, out, flags);
    }

    protected boolean handleTransact(int code, Parcel in, Parcel out, int flags) {
        return false;
    }

    public final IBinder asBinder() {
        return this;
    }
}
