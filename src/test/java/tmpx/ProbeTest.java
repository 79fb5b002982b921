package tmpx;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
  @Test public void probe() throws Exception {
    Object o = RuntimeEnvironment.getApplication().getSystemService("healthconnect");
    System.out.println("PROBE svc=" + o);
    if (o != null) {
      android.health.connect.HealthConnectManager m = (android.health.connect.HealthConnectManager) o;
      try { m.readRecords(new android.health.connect.ReadRecordsRequestUsingFilters.Builder<>(android.health.connect.datatypes.BloodGlucoseRecord.class).build(), Runnable::run, new android.os.OutcomeReceiver<android.health.connect.ReadRecordsResponse<android.health.connect.datatypes.BloodGlucoseRecord>, android.health.connect.HealthConnectException>() {
        public void onResult(android.health.connect.ReadRecordsResponse<android.health.connect.datatypes.BloodGlucoseRecord> r) { System.out.println("PROBE result " + r.getRecords()); }
        public void onError(android.health.connect.HealthConnectException e) { System.out.println("PROBE err " + e); }
      }); } catch (Throwable t) { System.out.println("PROBE threw " + t); }
    }
  }
}
