/*
 * Declares two record reads that take a SuspendHandle; only fetchRecord may throw
 * PackageManager.NameNotFoundException.
 */
package app.health;

import android.content.pm.PackageManager;

import app.suspend.SuspendHandle;

public interface HealthRecordReader {
    Object fetchRecord(SuspendHandle continuation) throws PackageManager.NameNotFoundException;

    Object readRecord(SuspendHandle continuation);
}
