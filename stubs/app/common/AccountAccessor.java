// Stands in for Play services base's IAccountAccessor binder interface.
package app.common;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
