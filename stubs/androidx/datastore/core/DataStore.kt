/*
 * Stand-in for androidx.datastore's DataStore, which no registry here serves: a store of one value
 * of type T, read through data and changed atomically through updateData.
 */
package androidx.datastore.core

import kotlinx.coroutines.flow.Flow

interface DataStore<T> {
    val data: Flow<T>

    suspend fun updateData(transform: suspend (t: T) -> T): T
}
