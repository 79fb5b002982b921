/*
 * Stand-in for the Health Connect client's record-type-to-permission-name map under its shrunk
 * name, which no registry here serves.
 */
package e1

import androidx.health.connect.client.records.BloodGlucoseRecord
import kotlin.reflect.KClass

object a_2 {
    val a: Map<KClass<out Any>, String> = mapOf(BloodGlucoseRecord::class to "BLOOD_GLUCOSE")
}
