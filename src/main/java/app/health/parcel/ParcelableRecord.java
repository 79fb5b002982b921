/*
 * Wraps a w1_2 protocol buffer message as an Android Parcelable. getProto hands the stored message
 * to the ProtoBackedParcelable base, and CREATOR is the factory Android uses to rebuild instances
 * from a parcel.
 */
package app.health.parcel;

import android.os.Parcelable;

import androidx.health.platform.client.proto.a_2;
import androidx.health.platform.client.proto.w1_2;

import parcelables.ProtoBackedParcelable;

public final class ParcelableRecord extends ProtoBackedParcelable {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new RecordCreator(0);
    public final w1_2 proto;

    public ParcelableRecord(w1_2 proto) {
        this.proto = proto;
    }

    @Override // parcelables.ProtoBackedParcelable
    public final a_2 getProto() {
        return this.proto;
    }
}
