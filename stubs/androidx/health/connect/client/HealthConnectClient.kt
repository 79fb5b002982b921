/*
 * Stand-in for the Health Connect client (Jetpack HealthConnectClient), which no registry here
 * serves: permissionController, and readRecords(request) reads records.
 */
package androidx.health.connect.client

import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ReadRecordsResponse

interface HealthConnectClient {
    val permissionController: PermissionController

    suspend fun <T : Any> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T>
}
