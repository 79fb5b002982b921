// Stands in for androidx.core's TypedArrayUtils.getType: hands on to the platform TypedArray.
package fontres;

import android.content.res.TypedArray;

public final class TypedArrayHelper {
    private TypedArrayHelper() {
    }

    public static int getType(TypedArray array, int index) {
        return array.getType(index);
    }
}
