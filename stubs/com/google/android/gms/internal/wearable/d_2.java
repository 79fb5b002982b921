// Stands in for the Wearable DataMap proto's value (one of string, int, long, double, float,
// boolean, byte, bytes, lists, asset index, map entries, list elements); p() = newBuilder.
package com.google.android.gms.internal.wearable;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public Object value;
    public final ArrayList elements = new ArrayList();

    public static z_2 p() {
        return new z_2(new d_2());
    }

    /**
     * Unlike protobuf-lite setters, which throw NullPointerException for a null string, this stub
     * stores null without any check.
     */
    public static void o(d_2 target, String value) { target.value = value; }

    public static void m(d_2 target, int value) { target.value = value; }

    public static void n(d_2 target, long value) { target.value = value; }

    public static void k(d_2 target, double value) { target.value = value; }

    public static void l(d_2 target, float value) { target.value = value; }

    public static void w(d_2 target, boolean value) { target.value = value; }

    public static void x(d_2 target, byte value) { target.value = value; }

    public static void y(d_2 target, s_2 value) { target.value = value; }

    public static void t(d_2 target, List value) { target.value = value; }

    public static void s(d_2 target, List value) { target.value = value; }

    public static void r(d_2 target, List value) { target.value = value; }

    public static void v(d_2 target, long assetIndex) { target.value = assetIndex; }

    public static void q(d_2 target, List entries) { target.value = entries; }

    public static void u(d_2 target, e_2 element) { target.elements.add(element); }
}
