/*
 * Tests ParcelReader against parcels written by hand in the header format it reads. A field header
 * is an int with the id in its low 16 bits and the size in its high 16 bits; when the high half is
 * 0xffff, a separate size int follows. The first test writes one field of every type inside an
 * outer header with id 0x4f45 and reads them back in order. The second test checks that a wrong
 * outer id, a size past the data, a read past the end, and a size that does not match the type
 * each raise a ParcelReadException naming the position.
 */
package parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParcelReaderTest {

    private interface Payload {
        void write(Parcel p);
    }

    /** Writes an extended header (0xffff in the upper half, then the size int) and its payload. */
    private static void extended(Parcel p, int id, Payload payload) {
        // The id must fit in 16 bits, or it would spill into the 0xffff marker.
        p.writeInt(0xffff0000 | id);
        // A size of 0 is written first and patched with the payload's byte count once it is known.
        // The position is then put back at the end so later writes append.
        int sizePos = p.dataPosition();
        p.writeInt(0);
        int start = p.dataPosition();
        payload.write(p);
        int end = p.dataPosition();
        p.setDataPosition(sizePos);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    private static void inline(Parcel p, int id, int size) {
        // The size goes in the high half: inline(q, 1, 4) writes 0x00040001.
        p.writeInt((size << 16) | id);
    }

    @Test
    public void readsEveryFieldTypeOfAHandWrittenParcel() {
        Parcel p = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        extended(p, 0x4f45, q -> {
            inline(q, 1, 4); q.writeInt(42);
            inline(q, 2, 8); q.writeLong(1L << 40);
            inline(q, 3, 4); q.writeFloat(1.5f);
            inline(q, 4, 8); q.writeDouble(2.25);
            // Field 5 holds the int 7 and is read back as a boolean, so a nonzero value reads as
            // true.
            inline(q, 5, 4); q.writeInt(7);
            extended(q, 6, r -> r.writeString("word"));
            extended(q, 7, r -> r.writeByteArray(new byte[]{1, 2}));
            extended(q, 8, r -> { r.writeInt(2); r.writeByteArray(new byte[]{3}); r.writeByteArray(new byte[]{4, 5}); });
            extended(q, 9, r -> r.writeIntArray(new int[]{6, 7}));
            extended(q, 10, r -> r.writeStringArray(new String[]{"a", "b"}));
            extended(q, 11, r -> r.writeStringList(Arrays.asList("c", "d")));
            extended(q, 12, r -> r.writeBundle(bundle));
            // The two bytes form the big-endian value 0x3039, which is 12345, the BigInteger
            // expected below.
            extended(q, 13, r -> r.writeByteArray(new byte[]{0x30, 0x39}));
            // The same unscaled 12345 with a scale int of 2 gives 123.45.
            extended(q, 14, r -> { r.writeByteArray(new byte[]{0x30, 0x39}); r.writeInt(2); });
            extended(q, 15, r -> { new Rect(1, 2, 3, 4).writeToParcel(r, 0); r.writeInt(99); });
            extended(q, 16, r -> r.writeTypedArray(new Rect[]{new Rect(0, 0, 1, 1)}, 0));
            extended(q, 17, r -> r.writeTypedList(Arrays.asList(new Rect(5, 5, 6, 6))));
            extended(q, 18, r -> r.writeString("inner"));
            extended(q, 19, r -> r.writeLong(5));
            // An empty payload is expected to read back as a null string.
            extended(q, 20, r -> { });
        });
        p.setDataPosition(0);

        // readHeader returns the position where the outer payload ends, here the end of the data.
        int end = ParcelReader.readHeader(p);
        assertEquals(p.dataSize(), end);
        // Each p.readInt() consumes the field's header, which the typed read then checks.
        assertEquals(42, ParcelReader.readInt(p, p.readInt()));
        assertEquals(1L << 40, ParcelReader.readLong(p, p.readInt()));
        assertEquals(1.5f, ParcelReader.readFloat(p, p.readInt()), 0f);
        assertEquals(2.25, ParcelReader.readDouble(p, p.readInt()), 0);
        assertTrue(ParcelReader.readBoolean(p, p.readInt()));
        assertEquals("word", ParcelReader.readString(p, p.readInt()));
        assertArrayEquals(new byte[]{1, 2}, ParcelReader.readByteArray(p, p.readInt()));
        assertArrayEquals(new byte[][]{{3}, {4, 5}}, ParcelReader.readByteArrayArray(p, p.readInt()));
        assertArrayEquals(new int[]{6, 7}, ParcelReader.readIntArray(p, p.readInt()));
        assertArrayEquals(new String[]{"a", "b"}, ParcelReader.readStringArray(p, p.readInt()));
        assertEquals(Arrays.asList("c", "d"), ParcelReader.readStringList(p, p.readInt()));
        assertEquals("v", ParcelReader.readBundle(p, p.readInt()).getString("k"));
        assertEquals(BigInteger.valueOf(12345), ParcelReader.readBigInteger(p, p.readInt()));
        assertEquals(new BigDecimal("123.45"), ParcelReader.readBigDecimal(p, p.readInt()));
        // The trailing int after the rect is stepped over with the rest of the payload.
        assertEquals(new Rect(1, 2, 3, 4), ParcelReader.readParcelable(p, p.readInt(), Rect.CREATOR));
        assertArrayEquals(new Rect[]{new Rect(0, 0, 1, 1)}, ParcelReader.readTypedArray(p, p.readInt(), Rect.CREATOR));
        assertEquals(Arrays.asList(new Rect(5, 5, 6, 6)), ParcelReader.readTypedList(p, p.readInt(), Rect.CREATOR));
        Parcel inner = ParcelReader.readParcel(p, p.readInt());
        inner.setDataPosition(0);
        assertEquals("inner", inner.readString());
        inner.recycle();
        // Field 19 is stepped over using its size alone, whatever it holds.
        ParcelReader.skip(p, p.readInt());
        assertNull(ParcelReader.readString(p, p.readInt()));
        ParcelReader.validateEnd(p, end);
        p.recycle();
    }

    @Test
    public void rejectsWrongMagicSizePastEndOverreadAndWrongWidth() {
        Parcel p = Parcel.obtain();
        // The outer id 0x1234 is not the one readHeader expects.
        extended(p, 0x1234, q -> q.writeInt(1));
        p.setDataPosition(0);
        assertRejected(p, () -> ParcelReader.readHeader(p));

        p.setDataPosition(0);
        // The outer header claims 100 bytes, but only one int follows.
        p.writeInt(0xffff4f45);
        p.writeInt(100);
        p.writeInt(1);
        p.setDataPosition(0);
        assertRejected(p, () -> ParcelReader.readHeader(p));

        p.setDataPosition(0);
        // The outer header declares 4 bytes, so the payload ends at position 8. The inner field
        // header and its int run to 12, so validateEnd finds the position past the end.
        inline(p, 0x4f45, 4);
        inline(p, 1, 4);
        p.writeInt(3);
        p.setDataPosition(0);
        int end = ParcelReader.readHeader(p);
        assertEquals(3, ParcelReader.readInt(p, p.readInt()));
        assertRejected(p, () -> ParcelReader.validateEnd(p, end));

        p.setDataPosition(0);
        inline(p, 1, 4);
        p.writeInt(3);
        p.setDataPosition(0);
        // A field declared as 4 bytes cannot be read as an 8-byte long.
        assertRejected(p, () -> ParcelReader.readLong(p, p.readInt()));
        p.recycle();
    }

    private static void assertRejected(Parcel p, Runnable read) {
        try {
            read.run();
            fail("expected ParcelReadException");
        } catch (ParcelReader.ParcelReadException expected) {
            // Every rejection must report the position in its message.
            assertTrue(expected.getMessage().contains("pos="));
        }
    }
}
