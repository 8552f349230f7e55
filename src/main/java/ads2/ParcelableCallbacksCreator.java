/*
 * Rebuilds ParcelableCallbacks from the layout that writeToParcel produces, matching fields by id
 * rather than by position.
 */
package ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ParcelableCallbacksCreator
        implements Parcelable.Creator<ParcelableCallbacks> {
    public final ParcelableCallbacks createFromParcel(Parcel in) {
        IBinder delegateBinder = null;
        IBinder extraBinder = null;
        // Defaults kept for any field absent from the parcel: false and two null binders.
        boolean enabled = false;
        int end = ParcelReader.readObjectHeader(in);
        // Reads one field per pass until the position reaches the end taken from the object
        // header, so field order does not matter.
        while (in.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(in);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    // Unknown ids are skipped, so a parcel carrying extra fields still reads.
                    ParcelReader.skipField(in, header);
                    break;
                case 1:
                    enabled = ParcelReader.readBoolean(in, header);
                    break;
                case 2:
                    delegateBinder = ParcelReader.readBinder(in, header);
                    break;
                case 3:
                    extraBinder = ParcelReader.readBinder(in, header);
            }
        }
        ParcelReader.ensureAtEnd(in, end);
        return new ParcelableCallbacks(enabled, delegateBinder, extraBinder);
    }

    public final ParcelableCallbacks[] newArray(int size) {
        return new ParcelableCallbacks[size];
    }
}
