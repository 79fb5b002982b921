// Stand-in for the car app library's CarAppService (not served): a() = createHostValidator,
// b() = onCreateSession. A car host binds it and connects through the binder: the validator
// checks the host, then a session opens and its first screen is returned for the host to show.
package androidx.car.app;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import w.a_2;

public abstract class CarAppService extends Service {
    public abstract a_2 a();

    public abstract a0_2 b();

    @Override
    public IBinder onBind(Intent intent) {
        return new HostBinder();
    }

    public final class HostBinder extends Binder {
        public Screen connect(String hostPackage, int hostUid, Intent intent) {
            if (!a().isValidHost(hostPackage, hostUid)) {
                throw new SecurityException("Unknown host " + hostPackage);
            }
            a0_2 session = b();
            session.attach(new CarContext(CarAppService.this));
            return session.onCreateScreen(intent);
        }
    }
}
