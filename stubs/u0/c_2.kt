/*
 * Stand-in for the Health Connect client (Jetpack HealthConnectClient) under its shrunk name, which
 * no registry here serves: a() is the permission controller, d(request) reads records.
 */
package u0

import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ReadRecordsResponse

interface c_2 {
    fun a(): PermissionController

    suspend fun <T : Any> d(request: ReadRecordsRequest<T>): ReadRecordsResponse<T>
}
