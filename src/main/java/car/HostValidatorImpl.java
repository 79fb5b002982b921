package car;

import android.content.Intent;

import androidx.car.app.Screen;
import androidx.car.app.a0_2;

/** The app's car session: one screen, the glucose status. */
public final class HostValidatorImpl extends a0_2 {
    @Override
    public Screen onCreateScreen(Intent intent) {
        return new GlucoseStatusScreen(getCarContext());
    }
}
