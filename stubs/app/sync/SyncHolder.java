// Stands in for a library's listener registry entry: a lock and the entry to remove.
package app.sync;

import android.support.v4.media.session.s_2;

public final class SyncHolder {
    public final Object lock = new Object();
    public s_2 entry;
}
