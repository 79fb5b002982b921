/*
 * Parcels a version number, a proto payload and a status code as fields 1 to 3 of one framed
 * block.
 */
package app.wear;

import android.os.Parcel;
import android.os.Parcelable;

import common.StatusCode;

import connection.ProtoMessage;

import parcels.ParcelCreator;

import safeparcel.ParcelBase;

import writers.IoUtils;

public final class ProtoStatusParcel extends ParcelBase {
    public static final Parcelable.Creator<ProtoStatusParcel> CREATOR = new ParcelCreator(29);
    public final ProtoMessage payload;
    public final StatusCode status;
    public final int version;

    public ProtoStatusParcel(int version, ProtoMessage protoMessage, StatusCode statusCode) {
        this.version = version;
        this.payload = protoMessage;
        this.status = statusCode;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginHeader = IoUtils.beginHeader(parcel, 20293);
        // Version is written as a fixed int field, while the payload and the status go through
        // writeParcelable with the caller's flags and are written as nested parcelables.
        IoUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        IoUtils.writeParcelable(parcel, 2, this.payload, flags);
        IoUtils.writeParcelable(parcel, 3, this.status, flags);
        IoUtils.finishHeader(parcel, beginHeader);
    }
}
