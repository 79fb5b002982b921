// Stand-in for two outside exceptions that R8 merged under this name: Kotlin's
// NoWhenBranchMatchedException (no arguments) and Play services' SafeParcelReader.ParseException
// (message and the parcel being read).
package androidx.car.app;

import android.os.Parcel;

public final class u_2 extends RuntimeException {
    public u_2() {
        super();
    }

    public u_2(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
