/*
 * Stand-in for two outside classes that the shrunk program merged under one name, neither served
 * by a registry here:
 * - Flutter's MethodChannel: MethodChannelHost(messenger, name).setHandler(handler) registers the
 *   handler for the channel's method calls;
 * - the Health Connect client on API 34 and up, built with no arguments and filled in by
 *   HealthConnectBridge.resolveClient: it reads through the platform HealthConnectManager on its
 *   executor and converts the platform's records into the client's record type; its grants are
 *   the Health Connect permissions granted to the app, and revoking hands them to operation
 *   (Context.revokeSelfPermissionsOnKill).
 */
package methods

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.health.connect.HealthConnectException
import android.health.connect.HealthConnectManager
import android.health.connect.ReadRecordsRequestUsingFilters
import android.health.connect.ReadRecordsResponse
import android.health.connect.TimeInstantRangeFilter
import android.health.connect.datatypes.BloodGlucoseRecord
import android.os.OutcomeReceiver
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import app.function.FileCleaner
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import messaging.Messenger
import plugin.MethodCallHandler

class MethodChannelHost @JvmOverloads constructor(
    private val messenger: Messenger? = null,
    private val name: String? = null,
) : HealthConnectClient {
    @JvmField var executor: Executor? = null
    @JvmField var context: Context? = null
    @JvmField var manager: HealthConnectManager? = null
    @JvmField var operation: FileCleaner? = null

    fun setHandler(handler: MethodCallHandler) {
        messenger!!.setMethodCallHandler(name!!, handler)
    }

    override val permissionController: PermissionController get() = object : PermissionController {
        override suspend fun getGrantedPermissions(): Set<String> = healthPermissions(granted = true)

        override suspend fun revokeAllPermissions() {
            operation!!.apply(healthPermissions(granted = false))
        }
    }

    /** Reads blood-glucose records (the one record type the client knows) in the request's range and order. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T : Any> readRecords(request: androidx.health.connect.client.request.ReadRecordsRequest<T>): androidx.health.connect.client.response.ReadRecordsResponse<T> {
        val platformRequest = ReadRecordsRequestUsingFilters.Builder(BloodGlucoseRecord::class.java)
            .setTimeRangeFilter(
                TimeInstantRangeFilter.Builder()
                    .setStartTime(request.timeRangeFilter.startTime)
                    .setEndTime(request.timeRangeFilter.endTime)
                    .build(),
            )
            .setAscending(request.ascendingOrder)
            .build()
        val response = suspendCancellableCoroutine { continuation ->
            manager!!.readRecords(
                platformRequest,
                executor!!,
                object : OutcomeReceiver<ReadRecordsResponse<BloodGlucoseRecord>, HealthConnectException> {
                    override fun onResult(result: ReadRecordsResponse<BloodGlucoseRecord>) = continuation.resume(result)

                    override fun onError(error: HealthConnectException) = continuation.resumeWithException(error)
                },
            )
        }
        return androidx.health.connect.client.response.ReadRecordsResponse(response.records.map { toClientRecord(it) } as List<T>)
    }

    /** The app's requested Health Connect permissions; with granted, only those granted. */
    private fun healthPermissions(granted: Boolean): Set<String> {
        val context = context!!
        val info: PackageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        val names = info.requestedPermissions ?: return emptySet()
        val flags = info.requestedPermissionsFlags
        return names.indices
            .filter { names[it].startsWith("android.permission.health.") }
            .filter { !granted || (flags!![it] and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0 }
            .map { names[it] }
            .toSet()
    }

    private fun toClientRecord(record: BloodGlucoseRecord): androidx.health.connect.client.records.BloodGlucoseRecord = androidx.health.connect.client.records.BloodGlucoseRecord(
        record.time,
        record.zoneOffset,
        androidx.health.connect.client.records.metadata.Metadata(
            record.metadata.recordingMethod,
            record.metadata.id,
            androidx.health.connect.client.records.metadata.DataOrigin(record.metadata.dataOrigin.packageName),
        ),
        androidx.health.connect.client.units.BloodGlucose(record.level.inMillimolesPerLiter),
        record.specimenSource,
    )
}
