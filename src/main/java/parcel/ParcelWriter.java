package parcel;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Writes objects in the format ParcelReader reads: an object header (magic, byte length) and then
 * fields, each an int header (field id in the low 16 bits, payload length in the high 16 bits)
 * followed by the payload.
 */
public final class ParcelWriter {
    static final int OBJECT_MAGIC = 0x4F42;

    private ParcelWriter() {
    }

    /**
     * Starts an object and returns the position that finishHeader needs to write its length.
     */
    public static int beginHeader(Parcel dest) {
        dest.writeInt(OBJECT_MAGIC);
        dest.writeInt(0);
        return dest.dataPosition();
    }

    public static void finishHeader(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    public static void writeBoolean(Parcel dest, int id, boolean value) {
        dest.writeInt(id | 4 << 16);
        dest.writeInt(value ? 1 : 0);
    }

    /**
     * A null binder is left out unless writeNull is set; then it is written with an empty payload.
     */
    public static void writeBinder(Parcel dest, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                dest.writeInt(id);
            }
            return;
        }
        int headerPos = dest.dataPosition();
        dest.writeInt(id);
        int start = dest.dataPosition();
        dest.writeStrongBinder(binder);
        int end = dest.dataPosition();
        dest.setDataPosition(headerPos);
        dest.writeInt(id | (end - start) << 16);
        dest.setDataPosition(end);
    }
}
