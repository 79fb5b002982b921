/*
 * Stand-in for the Health Connect client that binds to the Health Connect app below API 34
 * (Jetpack HealthConnectClientImpl), which no registry here serves; the app's data service is a
 * device service Robolectric lacks. The records and grants that a caller gives it through the
 * companion stand for that service's data, per provider package, for this process.
 */
package flows

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ReadRecordsResponse

class PackageHealthClient(context: Context, private val providerPackageName: String) : HealthConnectClient {
    init {
        context.javaClass
    }

    private val data: ProviderData
        get() = synchronized(providers) { providers.getOrPut(providerPackageName) { ProviderData() } }

    override val permissionController: PermissionController get() = object : PermissionController {
        override suspend fun getGrantedPermissions(): Set<String> = synchronized(providers) { data.granted.toSet() }

        override suspend fun revokeAllPermissions() {
            synchronized(providers) { data.granted.clear() }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T : Any> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T> {
        val records = synchronized(providers) { data.records.toList() }
            .filter { request.recordType.isInstance(it) && request.timeRangeFilter.contains(it.time) }
            .sortedBy { it.time }
        return ReadRecordsResponse((if (request.ascendingOrder) records else records.reversed()) as List<T>)
    }

    private class ProviderData {
        val records = ArrayList<BloodGlucoseRecord>()
        val granted = LinkedHashSet<String>()
    }

    companion object {
        private val providers = HashMap<String, ProviderData>()

        /** Stores records in the provider's data, as an app writing to Health Connect would. */
        @JvmStatic
        fun insertRecords(providerPackageName: String, records: List<BloodGlucoseRecord>) {
            synchronized(providers) { providers.getOrPut(providerPackageName) { ProviderData() }.records.addAll(records) }
        }

        /** Records permissions as granted to this app, as the provider's permission screen would. */
        @JvmStatic
        fun grantPermissions(providerPackageName: String, permissions: Collection<String>) {
            synchronized(providers) { providers.getOrPut(providerPackageName) { ProviderData() }.granted.addAll(permissions) }
        }

        /** Forgets every provider's records and grants. */
        @JvmStatic
        fun clearAll() {
            synchronized(providers) { providers.clear() }
        }
    }
}
