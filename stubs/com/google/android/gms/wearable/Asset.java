// Stands in for Play services Wearable's Asset; the DataMap encoder in WidgetUtils only indexes it.
package com.google.android.gms.wearable;

public final class Asset {
}
