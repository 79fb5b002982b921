/*
 * Holds an already-built proto message and returns that same instance from toProto; parcel
 * creation goes through the shared creator.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.health.platform.client.proto.t1;

import messages.ProtoBase;

import parcels.ParcelCreator;

public final class ProtoRecordParcel extends ProtoBase {
    public static final Parcelable.Creator<ProtoRecordParcel> CREATOR = new ParcelCreator(25);
    public final t1 proto;

    public ProtoRecordParcel(t1 proto) {
        this.proto = proto;
    }

    @Override
    public final androidx.health.platform.client.proto.a_2 toProto() {
        return this.proto;
    }
}
