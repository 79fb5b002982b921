/*
 * Stand-in for the Health Connect client's PermissionController, which no registry here serves:
 * e() is getGrantedPermissions.
 */
package u0

interface PermissionController {
    suspend fun e(): Set<String>

    suspend fun revokeAllPermissions()
}
