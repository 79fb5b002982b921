// Stand-in for the car app library's CarContext (not served): the context a car session and its
// screens run in, here the car app service's own.
package androidx.car.app;

import android.content.Context;
import android.content.ContextWrapper;

public final class CarContext extends ContextWrapper {
    public CarContext(Context base) {
        super(base);
    }
}
