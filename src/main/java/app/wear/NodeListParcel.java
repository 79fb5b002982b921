/*
 * Parcels a list of nodes as field 1 and a node id as field 2, inside one framed block.
 */
package app.wear;

import android.os.Parcel;
import android.os.Parcelable;

import api.ParcelItem;

import parcels.ParcelCreator;

import safeparcel.ParcelBase;

import writers.IoUtils;

import java.util.ArrayList;
import java.util.List;

public final class NodeListParcel extends ParcelBase implements ParcelItem {
    public static final Parcelable.Creator<NodeListParcel> CREATOR = new ParcelCreator(28);
    public final List nodes;
    public final String nodeId;

    public NodeListParcel(String nodeId, ArrayList nodes) {
        // The list is stored as given, not copied, so any later change the caller makes to it
        // shows up in what is written.
        this.nodes = nodes;
        this.nodeId = nodeId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginHeader = IoUtils.beginHeader(parcel, 20293);
        IoUtils.writeList(parcel, 1, this.nodes);
        IoUtils.writeString(parcel, 2, this.nodeId);
        IoUtils.finishHeader(parcel, beginHeader);
    }
}
