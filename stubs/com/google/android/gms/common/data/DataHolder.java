// Stands in for Play services base's DataHolder: h is the row count.
package com.google.android.gms.common.data;

import java.io.Closeable;

public final class DataHolder implements Closeable {
    public final int h;
    public boolean closed;

    public DataHolder(int rowCount) {
        this.h = rowCount;
    }

    @Override
    public void close() {
        closed = true;
    }
}
