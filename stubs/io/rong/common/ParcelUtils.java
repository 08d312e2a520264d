// Stand-in for the RongCloud IM SDK (not served): null-safe Parcel writes and reads for message contents. Each value
// is written behind a presence flag (1 present, 0 null), so a reader takes them back in the same order.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    private static final int ABSENT = 0;
    private static final int PRESENT = 1;

    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value == null ? ABSENT : PRESENT);
        if (value != null) {
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value == null ? ABSENT : PRESENT);
        if (value != null) {
            out.writeInt(value);
        }
    }

    public static void writeToParcel(Parcel out, Long value) {
        out.writeInt(value == null ? ABSENT : PRESENT);
        if (value != null) {
            out.writeLong(value);
        }
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T value) {
        out.writeInt(value == null ? ABSENT : PRESENT);
        if (value != null) {
            out.writeParcelable(value, 0);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? Integer.valueOf(in.readInt()) : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? Long.valueOf(in.readLong()) : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        if (in.readInt() != PRESENT) {
            return null;
        }
        return type.cast(in.readParcelable(type.getClassLoader()));
    }
}
