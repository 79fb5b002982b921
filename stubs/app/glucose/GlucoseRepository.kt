/*
 * Stand-in for androidx.datastore's DataStoreImpl under the name that the app's copies of its read
 * lambdas (forcedFetch) use, which the served package lacks: only the members they call.
 */
package app.glucose

interface GlucoseRepository {
    val gate: RequestGate

    suspend fun fetch(force: Boolean): FetchResult
}
