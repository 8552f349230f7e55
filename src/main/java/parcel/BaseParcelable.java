package parcel;

import android.os.Parcelable;

/**
 * Parcelable base for objects written with ParcelWriter; subclasses write their own fields.
 */
public abstract class BaseParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
