// Stand-in for the car app library's CarAppService (not served). A car host binds it and connects
// through the binder: the validator checks the host, then a session opens and its first screen is
// returned for the host to show.
package androidx.car.app;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.car.app.validation.HostValidator;

public abstract class CarAppService extends Service {
    public abstract HostValidator createHostValidator();

    public abstract Session onCreateSession();

    @Override
    public IBinder onBind(Intent intent) {
        return new HostBinder();
    }

    public final class HostBinder extends Binder {
        public Screen connect(String hostPackage, int hostUid, Intent intent) {
            if (!createHostValidator().isValidHost(hostPackage, hostUid)) {
                throw new SecurityException("Unknown host " + hostPackage);
            }
            Session session = onCreateSession();
            session.attach(new CarContext(CarAppService.this));
            return session.onCreateScreen(intent);
        }
    }
}
