/*
 * Stand-in for androidx.datastore's PreferenceDataStoreFactory, which no registry here serves:
 * creates a preferences store kept in the file that produceFile names, so that a store created
 * later over the same file reads what an earlier one wrote.
 */
package androidx.datastore.preferences.core

import androidx.datastore.core.DataStore
import java.io.File

object PreferenceDataStoreFactory {
    @JvmStatic
    fun create(produceFile: () -> File): DataStore<Preferences> = FilePreferencesStore(produceFile)
}
