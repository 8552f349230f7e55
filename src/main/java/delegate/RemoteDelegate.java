/*
 * A Binder interface with no methods of its own; RemoteDelegateStub implements it.
 */
package delegate;

import android.os.IInterface;

public interface RemoteDelegate extends IInterface {
}
