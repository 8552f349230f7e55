/*
 * Reads ParcelableFlags back by field id up to the object's end, leaving false and null for fields
 * not present.
 */
package ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ParcelableFlagsCreator
        implements Parcelable.Creator<ParcelableFlags> {
    public final ParcelableFlags createFromParcel(Parcel in) {
        boolean enabled = false;
        IBinder binder = null;
        int end = ParcelReader.readObjectHeader(in);
        // Field ids may come in any order; each pass reads one header and dispatches on its id.
        while (in.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(in);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    // Ids other than 1 and 2 are skipped instead of failing the read.
                    ParcelReader.skipField(in, header);
                    break;
                case 1:
                    enabled = ParcelReader.readBoolean(in, header);
                    break;
                case 2:
                    binder = ParcelReader.readBinder(in, header);
            }
        }
        ParcelReader.ensureAtEnd(in, end);
        return new ParcelableFlags(enabled, binder);
    }

    public final ParcelableFlags[] newArray(int size) {
        return new ParcelableFlags[size];
    }
}
