/*
 * Stand-in for the Health Connect client's record-type-to-permission-name map under its shrunk
 * name, which no registry here serves. The real map is HealthPermission's internal
 * RECORD_TYPE_TO_PERMISSION (a member of its companion, not an object of its own), so the shrunk
 * name stays.
 */
package e1

import androidx.health.connect.client.records.BloodGlucoseRecord
import kotlin.reflect.KClass

object a_2 {
    val a: Map<KClass<out Any>, String> = mapOf(BloodGlucoseRecord::class to "BLOOD_GLUCOSE")
}
