/*
 * Reads length-prefixed fields from an android.os.Parcel. Every field starts with an int header
 * whose upper 16 bits give the byte size of its body, or, when those bits are all set, say that
 * the size follows as the next int. readHeader is called first: it checks the enclosing object's
 * header and returns the offset where that object ends. The caller then passes each field header
 * to the matching read method, or to skip, and finally calls validateEnd with that offset.
 * Variable-size readers jump to their field's end after reading, which keeps the cursor aligned.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public final class ParcelReader {

    /**
     * A general purpose parcel reading exception to include details about the parcel.
     * This can be thrown for errors during reading or the post-read validation.
     */
    public static final class ParcelReadException extends RuntimeException {
        /**
         * The message records the parcel's cursor and total size when the exception is built,
         * which shows how far reading got.
         */
        public ParcelReadException(@NonNull final String description, @NonNull final Parcel parcel) {
            super(description + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    /**
     * Reads an unscaled value as a byte array followed by an int scale. A size of 0 marks an
     * absent value and returns null without reading further. start is taken after readSize, so it
     * points past any extended size int. The final setDataPosition moves to the field's end
     * whatever the inner reads consumed. The other variable-size readers follow these same steps.
     */
    @NonNull
    public static BigDecimal readBigDecimal(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final byte[] bytes = parcel.createByteArray();
        final int scale = parcel.readInt();
        parcel.setDataPosition(start + size);
        // BigInteger takes the bytes as big-endian two's complement; for example bytes 0x04 0xD2
        // give 1234, and with scale 2 the result is 12.34.
        return new BigDecimal(new BigInteger(bytes), scale);
    }

    @NonNull
    public static BigInteger readBigInteger(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final byte[] bytes = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return new BigInteger(bytes);
    }

    @NonNull
    public static Bundle readBundle(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return bundle;
    }

    @NonNull
    public static byte[] readByteArray(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final byte[] bytes = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return bytes;
    }

    /**
     * The body is an int count followed by that many byte arrays, each read with its own length
     * prefix.
     */
    @NonNull
    public static byte[][] readByteArrayArray(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final int n = parcel.readInt();
        final byte[][] results = new byte[n][];
        for (int i = 0; i < n; i++) {
            results[i] = parcel.createByteArray();
        }
        parcel.setDataPosition(start + size);
        return results;
    }

    @NonNull
    public static int[] readIntArray(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final int[] ia = parcel.createIntArray();
        parcel.setDataPosition(start + size);
        return ia;
    }

    /**
     * Copies the field body, size bytes from start, into a new Parcel from Parcel.obtain without
     * parsing it; the caller owns that Parcel and should recycle it.
     */
    @NonNull
    public static Parcel readParcel(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final Parcel p = Parcel.obtain();
        p.appendFrom(parcel, start, size);
        parcel.setDataPosition(start + size);
        return p;
    }

    /**
     * The creator reads the object's own fields from the current position; the jump afterwards
     * puts the cursor at the declared end even if the creator reads fewer bytes.
     */
    @NonNull
    public static <T extends Parcelable> T readParcelable(@NonNull final Parcel parcel, final int objectHeader, @NonNull final Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final T result = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return result;
    }

    @NonNull
    public static String readString(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final String result = parcel.readString();
        parcel.setDataPosition(start + size);
        return result;
    }


    @NonNull
    public static String[] readStringArray(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final String[] result = parcel.createStringArray();
        parcel.setDataPosition(start + size);
        return result;
    }

    @NonNull
    public static ArrayList<String> readStringList(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<String> result = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return result;
    }

    @NonNull
    public static <T> T[] readTypedArray(@NonNull final Parcel parcel, final int objectHeader, @NonNull final Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final T[] types = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return types;
    }

    @NonNull
    public static <T> ArrayList<T> readTypedList(@NonNull final Parcel parcel, final int objectHeader, @NonNull final Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<T> result = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * Compares the cursor with the end offset returned by readHeader and throws whenever they
     * differ, whether reading stopped short of the end or went past it.
     */
    public static void validateEnd(@NonNull final Parcel parcel, final int end) {
        if (parcel.dataPosition() != end) {
            throw new ParcelReadException("Overread allowed size end=" + end, parcel);
        }
    }

    /**
     * Requires a declared size of exactly 4 and treats any nonzero int as true. The fixed-width
     * readers do not reposition afterwards, so they depend on assertSize having matched the bytes
     * they read.
     */
    public static boolean readBoolean(@NonNull final Parcel parcel, final int objectHeader) {
        assertSize(parcel, objectHeader, 4);
        return parcel.readInt() != 0;
    }

    public static double readDouble(@NonNull final Parcel parcel, final int objectHeader) {
        assertSize(parcel, objectHeader, 8);
        return parcel.readDouble();
    }

    public static float readFloat(@NonNull final Parcel parcel, final int objectHeader) {
        assertSize(parcel, objectHeader, 4);
        return parcel.readFloat();
    }

    @NonNull
    public static IBinder readBinder(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final IBinder result = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return result;
    }

    public static int readInt(@NonNull final Parcel parcel, final int objectHeader) {
        assertSize(parcel, objectHeader, 4);
        return parcel.readInt();
    }

    public static long readLong(@NonNull final Parcel parcel, final int objectHeader) {
        assertSize(parcel, objectHeader, 8);
        return parcel.readLong();
    }

    /**
     * Moves past a field body without reading it, using only the size from the header; readSize
     * consumes any extended size int first.
     */
    public static void skip(@NonNull final Parcel parcel, final int objectHeader) {
        final int size = readSize(parcel, objectHeader);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Reads the enclosing object's header and returns the absolute offset where its body ends, for
     * later use with validateEnd.
     */
    public static int readHeader(@NonNull final Parcel parcel) {
        final int objectHeader = parcel.readInt();
        final int size = readSize(parcel, objectHeader);
        final int start = parcel.dataPosition();
        // The check runs after readSize, so an extended size int has already been consumed;
        // through the char cast only the low 16 bits must equal 0x4f45.
        if ((char) objectHeader != 0x4f45) {
            throw new ParcelReadException("Expected object header. Got 0x" + Integer.toHexString(objectHeader), parcel);
        }
        final int end = start + size;
        // end < start catches a negative size or an int overflow in start + size; for example
        // start 100 with size 0x7fffffff wraps to a negative end. end > dataSize rejects a body
        // longer than the parcel.
        if (end < start || end > parcel.dataSize()) {
            throw new ParcelReadException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * Used by the fixed-width readers: throws unless the declared size equals expectedSize,
     * showing the size in decimal and hex in the message.
     */
    private static void assertSize(final Parcel parcel, final int objectHeader, final int expectedSize) {
        final int size = readSize(parcel, objectHeader);
        if (size != expectedSize) {
            final String hexSize = Integer.toHexString(size);
            final String cause = "Expected size " + expectedSize + " got " + size + " (0x" + hexSize + ")";
            throw new ParcelReadException(cause, parcel);
        }
    }

    /**
     * Returns the object size from the header. If the upper 16 bits of the header are not all set,
     * the size is the value of those upper 16 bits. Otherwise the size is read from the next int
     * in the parcel, which advances the parcel position.
     */
    public static int readSize(@NonNull final Parcel parcel, final int objectHeader) {
        // For example header 0x00080002 gives size 8 with no extra read, while 0xffff0002 makes
        // the next int the size. The char cast keeps the shifted value unsigned, so header
        // 0x80000001 gives 32768 rather than a negative number.
        if ((objectHeader & 0xffff0000) != 0xffff0000) {
            return (char) (objectHeader >> 16);
        } else {
            return parcel.readInt();
        }
    }

}
