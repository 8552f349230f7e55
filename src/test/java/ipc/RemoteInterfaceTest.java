/*
 * Checks the binder glue under Robolectric. asInterface on each stub returns null for null and the
 * object itself for a local stub of the same interface. For a plain binder or a stub of the other
 * interface it returns a proxy over that binder. A call through RemoteProxy carries an interface
 * token that the receiving stub checks, so only a caller using the stub's own descriptor gets a
 * reply.
 */
package ipc;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dynamic.ObjectWrapper;
import app.dynamic.ObjectWrapperProxy;
import delegate.RemoteDelegate;
import delegate.RemoteDelegateStub;

@RunWith(RobolectricTestRunner.class)
public class RemoteInterfaceTest {

    /**
     * A minimal client: it sends transaction code 1 with the request from obtainRequest, reads one
     * int from the reply and then recycles the reply parcel.
     */
    static final class Caller extends RemoteProxy {
        Caller(IBinder remote, String descriptor) {
            super(remote, descriptor);
        }

        int call() throws RemoteException {
            Parcel reply = transactAndRead(1, obtainRequest());
            int value = reply.readInt();
            reply.recycle();
            return value;
        }
    }

    /**
     * Answers every transaction with no exception and the code plus 41, so code 1 yields 42.
     */
    static final class Answering extends ObjectWrapper.Stub {
        @Override
        protected boolean handleTransact(int code, Parcel in, Parcel out, int flags) {
            out.writeNoException();
            out.writeInt(code + 41);
            return true;
        }
    }

    @Test
    public void asInterfaceGivesNullSelfOrProxy() {
        assertNull(ObjectWrapper.Stub.asInterface(null));
        assertNull(RemoteDelegateStub.asInterface(null));

        ObjectWrapper.Stub wrapper = new ObjectWrapper.Stub() { };
        RemoteDelegateStub delegate = new RemoteDelegateStub() { };
        assertSame(wrapper, ObjectWrapper.Stub.asInterface(wrapper));
        assertSame(delegate, RemoteDelegateStub.asInterface(delegate));

        IBinder plain = new Binder();
        ObjectWrapper wrapperProxy = ObjectWrapper.Stub.asInterface(plain);
        assertTrue(wrapperProxy instanceof ObjectWrapperProxy);
        assertSame(plain, wrapperProxy.asBinder());
        RemoteDelegate delegateProxy = RemoteDelegateStub.asInterface(plain);
        assertTrue(delegateProxy instanceof RemoteProxy);
        assertSame(plain, delegateProxy.asBinder());

        // A stub of the other interface is not taken for a local one.
        assertTrue(ObjectWrapper.Stub.asInterface(delegate) instanceof ObjectWrapperProxy);
        // Given the wrapper stub, the delegate side builds a proxy whose binder is that same stub.
        assertSame(wrapper, RemoteDelegateStub.asInterface(wrapper).asBinder());
    }

    @Test
    public void callsGoThroughOnlyWithTheStubsToken() throws RemoteException {
        Answering stub = new Answering();
        assertEquals(42, new Caller(stub, "com.google.android.gms.dynamic.IObjectWrapper").call());
        try {
            // The same stub, reached with the delegate interface's descriptor, must refuse the
            // call with a SecurityException.
            new Caller(stub, "delegate.RemoteDelegate").call();
            fail("a foreign interface token was accepted");
        } catch (SecurityException expected) {
        }
    }
}
