/*
 * Client-side base for a binder interface: subclasses get a request Parcel from obtainRequest,
 * write arguments, send it with transactAndRead and read the reply.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    /**
     * The request is always recycled; the reply is recycled only on failure, otherwise the caller
     * owns it and must recycle it. readException rethrows an exception the remote side wrote into
     * the reply.
     */
    protected final Parcel transactAndRead(int code, Parcel msg) throws RemoteException {
        Parcel res = Parcel.obtain();
        try {
            this.remote.transact(code, msg, res, 0);
            res.readException();
        } catch (RuntimeException | RemoteException ex) {
            res.recycle();
            throw ex;
        } finally {
            msg.recycle();
        }
        return res;
    }


    protected final Parcel obtainRequest() {
        Parcel req = Parcel.obtain();
        req.writeInterfaceToken(this.descriptor);
        return req;
    }


    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

}
