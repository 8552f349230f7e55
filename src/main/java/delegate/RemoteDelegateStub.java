package delegate;

import android.os.IBinder;
import android.os.IInterface;

import ipc.RemoteProxy;
import ipc.RemoteStub;

public abstract class RemoteDelegateStub extends RemoteStub implements RemoteDelegate {
    static final String DESCRIPTOR = "delegate.RemoteDelegate";

    public RemoteDelegateStub() {
        super(DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the local object itself when it already implements
     * RemoteDelegate, and otherwise a proxy over the binder.
     */
    public static RemoteDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof RemoteDelegate) {
            return (RemoteDelegate) local;
        }
        return new Proxy(binder);
    }

    static final class Proxy extends RemoteProxy implements RemoteDelegate {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }
    }
}
