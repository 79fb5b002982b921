/*
 * Stand-in for the Health Connect client's PermissionController, which no registry here serves:
 * getGrantedPermissions and revokeAllPermissions.
 */
package androidx.health.connect.client

interface PermissionController {
    suspend fun getGrantedPermissions(): Set<String>

    suspend fun revokeAllPermissions()
}
