/*
 * Carries a flag and two binders across a Parcel as fields 1 to 3 inside an object header, and
 * ParcelableCallbacksCreator reads them back into a new instance.
 */
package ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import delegate.RemoteDelegate;
import delegate.RemoteDelegateStub;
import parcel.BaseParcelable;
import parcel.ParcelWriter;

public final class ParcelableCallbacks
        extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableCallbacks> CREATOR = new ParcelableCallbacksCreator();

    private final boolean enabled;

    private final RemoteDelegate delegate;

    private final IBinder extraBinder;


    ParcelableCallbacks(boolean enabled, IBinder delegate, IBinder extraBinder) {
        this.enabled = enabled;
        // The raw binder is wrapped as a RemoteDelegate here and unwrapped again by asBinder when
        // written, so a null binder stays null both ways.
        this.delegate = delegate != null ? RemoteDelegateStub.asInterface(delegate) : null;
        this.extraBinder = extraBinder;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeBoolean(dest, 1, this.enabled);
        ParcelWriter.writeBinder(dest, 2, this.delegate == null ? null : this.delegate.asBinder(), false);
        ParcelWriter.writeBinder(dest, 3, this.extraBinder, false);
        ParcelWriter.finishHeader(dest, start);
    }
}
