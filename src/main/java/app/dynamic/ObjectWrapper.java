/*
 * Declares a binder interface and its stub; asInterface turns a binder into an ObjectWrapper,
 * returning a same-process implementation directly and otherwise wrapping the binder in a proxy.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import ipc.RemoteStub;

public interface ObjectWrapper extends IInterface {

    public abstract class Stub extends RemoteStub implements ObjectWrapper {

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }
            // Looks up the same descriptor string the stub constructor passes on.
            IInterface local =
                    binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof ObjectWrapper) {
                return (ObjectWrapper) local;
            }
            return new ObjectWrapperProxy(binder);
        }
    }
}
