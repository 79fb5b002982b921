// Stands in for protobuf-lite's ByteString range check (R8 name t_2.e): the range 0..end must lie
// within the array's length.
package com.google.android.gms.internal.wearable;

public final class t_2 {
    private t_2() {
    }

    public static int e(int end, int length) {
        if ((end | (length - end)) < 0) {
            throw new IndexOutOfBoundsException("End index: " + end + " >= " + length);
        }
        return end;
    }
}
