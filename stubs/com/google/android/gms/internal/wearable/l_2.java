// Stands in for protobuf-lite's FloatArrayList over part of an array.
package com.google.android.gms.internal.wearable;

import java.util.AbstractList;

public final class l_2 extends AbstractList {
    private final float[] values;
    private final int from;
    private final int size;

    public l_2(float[] values, int from, int size) {
        this.values = values;
        this.from = from;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        // Unlike protobuf's list, get never checks index against size.
        return values[from + index];
    }

    @Override
    public int size() {
        return size;
    }
}
