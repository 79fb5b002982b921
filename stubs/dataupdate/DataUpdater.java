// Stands in for androidx.datastore's DataStore as SharedUtils' merged clean-up runner calls it:
// update hands the current data to the transform and keeps what it returns.
package dataupdate;

import kotlin.jvm.functions.Function1;

public interface DataUpdater {
    Object update(Function1<Object, Object> transform);
}
