// Stands in for Play services Wearable's data event buffer.
package app.parcel;

import com.google.android.gms.common.data.DataHolder;

public final class DataBufferHolder {
    public final DataHolder buffer;

    public DataBufferHolder(DataHolder buffer) {
        this.buffer = buffer;
    }
}
