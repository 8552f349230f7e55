/*
 * Packs an enabled flag and one binder into a Parcel as fields 1 and 2 of an object, which
 * ParcelableFlagsCreator reads back.
 */
package ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;
import parcel.ParcelWriter;

public final class ParcelableFlags
        extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableFlags> CREATOR = new ParcelableFlagsCreator();
    private final boolean enabled;
    /**
     * Passed through as a raw IBinder with no interface wrapping, so it may be null on both sides.
     */
    private final IBinder binder;

    ParcelableFlags(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The incoming flags are not used. beginHeader returns the start that finishHeader
        // needs to close the object.
        int start = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeBoolean(dest, 1, getEnabled());
        ParcelWriter.writeBinder(dest, 2, this.binder, false);
        ParcelWriter.finishHeader(dest, start);
    }
}
