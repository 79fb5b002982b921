// Stand-in for the car app library's Screen (not served): one screen of a car session; the host
// shows the template it returns.
package androidx.car.app;

import androidx.car.app.model.MessageTemplate;

public abstract class Screen {
    private final CarContext carContext;

    protected Screen(CarContext carContext) {
        this.carContext = carContext;
    }

    public final CarContext getCarContext() {
        return carContext;
    }

    public abstract MessageTemplate onGetTemplate();
}
