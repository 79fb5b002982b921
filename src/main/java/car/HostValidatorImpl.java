package car;

import android.content.Intent;

import androidx.car.app.Screen;
import androidx.car.app.Session;

/** The app's car session: one screen, the glucose status. */
public final class HostValidatorImpl extends Session {
    @Override
    public Screen onCreateScreen(Intent intent) {
        return new GlucoseStatusScreen(getCarContext());
    }
}
