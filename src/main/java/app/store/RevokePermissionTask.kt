/*
 * The revokePermissionV1 work for the Health Connect channel: revokes every Health Connect
 * permission of this app through the client's permission controller and answers
 * permissionDeniedOrRevoked, or platformUnavailable without a client. The continuation and arity
 * parameters are the shape the handler constructs it with and are not used.
 */
package app.store

import app.glucose2.HealthConnectBridge
import kotlin.coroutines.Continuation

class RevokePermissionTask(
    private val bridge: HealthConnectBridge,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : suspend () -> Any {
    override suspend fun invoke(): Any {
        val client = bridge.resolveClient() ?: return HealthConnectBridge.statusMap("platformUnavailable")
        client.permissionController.revokeAllPermissions()
        return HealthConnectBridge.statusMap("permissionDeniedOrRevoked")
    }
}
