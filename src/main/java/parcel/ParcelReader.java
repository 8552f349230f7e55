/*
 * Reads objects in ParcelWriter's layout. readObjectHeader checks the magic and length and returns
 * the end position. Each field is then taken with readFieldHeader, chosen by getFieldId, and
 * either read with readBoolean or readBinder or passed over with skipField. ensureAtEnd finishes
 * by checking that the position landed exactly on the object's end.
 */
package parcel;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads what ParcelWriter writes.
 */
public final class ParcelReader {

    private ParcelReader() {
    }

    /**
     * Reads the object header and returns the position where the object ends.
     */
    public static int readObjectHeader(Parcel in) {
        // The message subtracts 4 because readInt has already moved past the magic.
        if (in.readInt() != ParcelWriter.OBJECT_MAGIC) {
            throw new BadParcelableException("Expected object header at " + (in.dataPosition() - 4));
        }
        int length = in.readInt();
        int start = in.dataPosition();
        int end = start + length;
        // If start is 8 and length is 12, end is 20 and the parcel must hold at least 20 bytes; a
        // negative length is refused as well.
        if (length < 0 || end > in.dataSize()) {
            throw new BadParcelableException("Object length " + length + " out of range at " + start);
        }
        return end;
    }

    public static int readFieldHeader(Parcel in) {
        return in.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    private static int getFieldSize(int header) {
        // The unsigned shift keeps the size non-negative; header 0x00040001 gives size 4 with id
        // 1.
        return header >>> 16;
    }

    public static void skipField(Parcel in, int header) {
        in.setDataPosition(in.dataPosition() + getFieldSize(header));
    }

    public static boolean readBoolean(Parcel in, int header) {
        if (getFieldSize(header) != 4) {
            throw new BadParcelableException("Field " + getFieldId(header) + " is not a boolean");
        }
        return in.readInt() != 0;
    }

    public static IBinder readBinder(Parcel in, int header) {
        int size = getFieldSize(header);
        if (size == 0) {
            return null;
        }
        int start = in.dataPosition();
        IBinder binder = in.readStrongBinder();
        // Jumping to start + size, whatever readStrongBinder consumed, makes the next field header
        // begin where the writer recorded it.
        in.setDataPosition(start + size);
        return binder;
    }

    public static void ensureAtEnd(Parcel in, int end) {
        // Catches both a read that stopped short of the end and a skip that overshot it.
        if (in.dataPosition() != end) {
            throw new BadParcelableException("Parcel read stopped at " + in.dataPosition() + ", expected the object's end at " + end);
        }
    }
}
