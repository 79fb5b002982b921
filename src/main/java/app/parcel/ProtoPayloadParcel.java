/*
 * Carries a count, a label, an optional source and an enabled flag, and builds its proto form
 * through a lazy value the first time toProto is called.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.health.platform.client.proto.v1;
import androidx.lifecycle.g0_2;

import core.LazyValue;

import messages.ProtoBase;

import parcels.ParcelCreator;

public final class ProtoPayloadParcel extends ProtoBase {
    public static final Parcelable.Creator<ProtoPayloadParcel> CREATOR = new ParcelCreator(26);
    public final int count;
    public final boolean enabled;
    public final String label;
    /**
     * The builder is given this instance, so the proto it produces is based on the fields assigned
     * in the constructor.
     */
    public final LazyValue lazyProto = new LazyValue(new g0_2(7, this));
    public final String source;

    public ProtoPayloadParcel(int count, String label, String source, boolean enabled) {
        // A null label fails here with a NullPointerException; source is not checked and may be
        // null.
        label.getClass();
        this.label = label;
        this.count = count;
        this.source = source;
        this.enabled = enabled;
    }

    @Override
    public final androidx.health.platform.client.proto.a_2 toProto() {
        Object lazy = this.lazyProto.getValue();
        // A null from the lazy builder fails here, before the cast, rather than being returned to
        // the caller.
        lazy.getClass();
        return (v1) lazy;
    }
}
