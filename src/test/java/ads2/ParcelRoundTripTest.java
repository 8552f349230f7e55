/*
 * Writes ParcelableFlags and ParcelableCallbacks into a Parcel, rewinds it and reads them back
 * through their CREATORs, checking private fields by reflection. Objects built by hand with
 * ParcelWriter check that unknown field ids are skipped, that a null binder written with an empty
 * payload reads as null, that reading stops at the object's end, and that a field longer than its
 * object is refused.
 */
package ads2;

import static org.junit.Assert.*;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parcel.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {
    private final Parcel parcel = Parcel.obtain();

    @After
    public void recycle() {
        // JUnit makes a new test instance per method, so each test has its own Parcel, returned to
        // the pool here.
        parcel.recycle();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not its superclasses.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private Parcel rewound() {
        // Writing leaves the position at the end, so reading has to start again from 0.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void flagsComeBackEqual() throws Exception {
        IBinder binder = new Binder();
        new ParcelableFlags(true, binder).writeToParcel(parcel, 0);
        ParcelableFlags read = ParcelableFlags.CREATOR.createFromParcel(rewound());
        assertTrue(read.getEnabled());
        assertSame(binder, field(read, "binder"));
    }

    @Test
    public void callbacksComeBackWithTheSameBinders() throws Exception {
        IBinder delegate = new Binder();
        IBinder extra = new Binder();
        new ParcelableCallbacks(true, delegate, extra).writeToParcel(parcel, 0);
        ParcelableCallbacks read = ParcelableCallbacks.CREATOR.createFromParcel(rewound());
        assertEquals(true, field(read, "enabled"));
        assertSame(delegate, ((IInterface) field(read, "delegate")).asBinder());
        assertSame(extra, field(read, "extraBinder"));
        // Reading consumed every byte that was written.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void nullBindersStayNull() throws Exception {
        new ParcelableCallbacks(false, null, null).writeToParcel(parcel, 0);
        ParcelableCallbacks read = ParcelableCallbacks.CREATOR.createFromParcel(rewound());
        assertEquals(false, field(read, "enabled"));
        assertNull(field(read, "delegate"));
        assertNull(field(read, "extraBinder"));
    }

    @Test
    public void unknownFieldsAreSkipped() throws Exception {
        int start = ParcelWriter.beginHeader(parcel);
        // Ids 7 and 9 act as unknown fields placed before the known ids 1 and 2.
        ParcelWriter.writeBoolean(parcel, 7, false);
        ParcelWriter.writeBinder(parcel, 9, new Binder(), false);
        ParcelWriter.writeBoolean(parcel, 1, true);
        // The null binder with writeNull set becomes a bare header of size 0, which reads back as
        // null.
        ParcelWriter.writeBinder(parcel, 2, null, true);
        ParcelWriter.finishHeader(parcel, start);
        // A value after the object shows exactly where the reader stopped.
        parcel.writeInt(42);
        ParcelableFlags read = ParcelableFlags.CREATOR.createFromParcel(rewound());
        assertTrue(read.getEnabled());
        assertNull(field(read, "binder"));
        assertEquals(42, parcel.readInt());
    }

    @Test(expected = BadParcelableException.class)
    public void fieldRunningPastTheObjectIsRefused() {
        int start = ParcelWriter.beginHeader(parcel);
        // Field 5 claims 8 payload bytes, but the object holds only 8 bytes in all (this header
        // plus 4), so skipping lands 4 bytes past its end.
        parcel.writeInt(5 | 8 << 16);
        parcel.writeInt(0);
        ParcelWriter.finishHeader(parcel, start);
        // This int makes the parcel long enough for that skip to stay inside the data, so only the
        // object bound can refuse it.
        parcel.writeInt(0);
        ParcelableFlags.CREATOR.createFromParcel(rewound());
    }
}
