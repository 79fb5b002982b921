// Stand-in for the car app library's Session (not served): a car connection's session, which
// names the first screen to show.
package androidx.car.app;

import android.content.Intent;

public abstract class Session {
    private CarContext carContext;

    public abstract Screen onCreateScreen(Intent intent);

    public final CarContext getCarContext() {
        return carContext;
    }

    final void attach(CarContext context) {
        this.carContext = context;
    }
}
