/*
 * Wraps a binder as an ObjectWrapper through RemoteProxy, handing it a fixed interface descriptor
 * string.
 */
package app.dynamic;

import android.os.IBinder;

import ipc.RemoteProxy;

public final class ObjectWrapperProxy extends RemoteProxy implements ObjectWrapper {

    ObjectWrapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
