/*
 * Throw helpers that build an exception from a prefix and a value, and never return normally
 * despite their void type. The class also holds a binder query for an integer version from the
 * health data service and a car host invalidation callback. Instances carry only the step number
 * that onStep switches on.
 */
package app.credentials;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.car.app.IAppHost;
import androidx.health.platform.client.service.IHealthDataService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.NoSuchElementException;

public final class Checks implements androidx.car.app.r_2 {
  public final int step;

  public Checks(n4.j_2 result) {
    this.step = 20;
  }

  /**
   * Casts the interface to IHealthDataService and then to y1.a_2, so another implementation throws
   * ClassCastException. It then sends transaction 1 carrying only the interface token and reads an
   * int reply.
   */
  public static Integer queryVersion(IInterface iInterface) throws RemoteException {
    IHealthDataService service = (IHealthDataService) iInterface;
    y1.a_2 proxy = (y1.a_2) service;
    proxy.getClass();
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
      proxy.c.transact(1, data, reply, 0);
      // readException rethrows any exception the remote side wrote, before the int is read.
      reply.readException();
      return Integer.valueOf(reply.readInt());
    } finally {
      // Recycling in finally returns both parcels to the pool even when transact or readException
      // throws.
      reply.recycle();
      data.recycle();
    }
  }

  public static void unreachable() {
    throw new AssertionError();
  }

  /**
   * The int is shown as a character, e.g. failWrite(65, 3) gives "Failed writing A at index 3".
   */
  public static void failWrite(int ch, int stage) {
    throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) ch) + " at index " + stage);
  }

  public static void failSubfield(int which, Object subfield) {
    throw new IllegalStateException("Source subfield " + which + " is present but null: " + subfield);
  }

  public static void failIllegalArgument(Object msg) {
    throw new IllegalArgumentException(msg.toString());
  }

  public static void failFieldNotFound(Object field, Object object, Object fields) {
    throw new RuntimeException("Field " + field + " for " + object + " not found. Known fields are " + fields);
  }

  public static void failWithDetail(Object detail, String prefix) {
    throw new IllegalStateException(new StringBuilder(prefix).append(detail).toString());
  }

  public static void failRuntime(String msg) {
    throw new RuntimeException(msg);
  }

  /**
   * The parts are joined with no separators, so callers supply the spacing, e.g. ("Index ", 5, "
   * out of ", 3, "") gives "Index 5 out of 3".
   */
  public static void failIndexDetail(String prefix, int index, Object middle, int bound, Object suffix) {
    throw new IndexOutOfBoundsException(
        new StringBuilder(prefix).append(index).append(middle).append(bound).append(suffix).toString());
  }

  /**
   * Any Throwable, checked or not, becomes the cause of a new RuntimeException whose message is
   * cause.toString().
   */
  public static void wrapFailure(Throwable cause) {
    throw new RuntimeException(cause);
  }

  public static void failClassCast() {
    throw new ClassCastException();
  }

  public static void failState(Object value, String prefix) {
    throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
  }

  public static void failStateMessage(String msg) {
    throw new IllegalStateException(msg);
  }

  public static void failNoSuchElement() {
    throw new NoSuchElementException();
  }

  /**
   * Declares FileNotFoundException, so callers must handle it, unlike with failNoSuchField.
   */
  public static void failFileNotFound(Object path, String prefix) throws FileNotFoundException {
    throw new FileNotFoundException(new StringBuilder(prefix).append(path).toString());
  }

  public static void failArgument(String msg) {
    throw new IllegalArgumentException(msg);
  }

  public static void failUnsupported() {
    throw new UnsupportedOperationException();
  }

  /**
   * NoSuchFieldException is checked, so it is thrown, caught at once and passed to rethrow, which
   * lets it leave without a throws clause.
   */
  public static void failNoSuchField(Object field, String prefix) {
    try {
      throw new NoSuchFieldException(new StringBuilder(prefix).append(field).toString());
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void failIndexMessage(String msg) {
    throw new IndexOutOfBoundsException(msg);
  }

  public static void failStateValue(Object value, String prefix) {
    throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
  }

  public static void failIo(Object value, String prefix) throws IOException {
    throw new IOException(new StringBuilder(prefix).append(value).toString());
  }

  public static void failArgumentDetail(Object value, String prefix) {
    throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
  }

  /**
   * All branches make the same getClass call, so whatever step holds, only a null WriteStep fails,
   * with NullPointerException.
   */
  public void onStep(WriteStep step) {
    switch (this.step) {
      case 0:
        step.getClass();
        return;
      case 1:
        step.getClass();
        return;
      default:
        step.getClass();
        return;
    }
  }

  /**
   * Casts to IAppHost before calling invalidate, so any other binder interface throws
   * ClassCastException.
   */
  @Override
  public void b(IInterface iInterface) {
    ((IAppHost) iInterface).invalidate();
  }

  public Checks(int step) {
    this.step = step;
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
