/*
 * Carries an activity result as a request code, a result code and an optional Intent, written to a
 * Parcel as one header-framed block of numbered fields.
 */
package app.wear;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import api.ParcelItem;

import parcels.ParcelCreator;

import safeparcel.ParcelBase;

import writers.IoUtils;

public final class IntentResultParcel extends ParcelBase implements ParcelItem {
    public static final Parcelable.Creator<IntentResultParcel> CREATOR = new ParcelCreator(27);
    public final Intent data;
    public final int requestCode;
    public final int resultCode;

    public IntentResultParcel(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishHeader must be given the value returned here and must run after every field is
        // written, so the framing encloses all three fields.
        int beginHeader = IoUtils.beginHeader(parcel, 20293);
        // Each int field is written as a header with field number and 4, followed by the raw int;
        // fields 1 and 2 are the request and result codes.
        IoUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.requestCode);
        IoUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.resultCode);
        IoUtils.writeParcelable(parcel, 3, this.data, flags);
        IoUtils.finishHeader(parcel, beginHeader);
    }
}
