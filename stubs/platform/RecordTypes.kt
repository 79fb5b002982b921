/*
 * Stand-in for the Health Connect client's maps from its record types to the platform's record
 * classes (API 34 and up), which no registry here serves: blood glucose is in the base set.
 */
package platform

import android.health.connect.datatypes.BloodGlucoseRecord
import android.health.connect.datatypes.Record
import kotlin.reflect.KClass

object RecordTypes {
    val latestClasses: Map<KClass<out Any>, Class<out Record>> = emptyMap()
    val newerClasses: Map<KClass<out Any>, Class<out Record>> = emptyMap()
    val baseClasses: Map<KClass<out Any>, Class<out Record>> = mapOf(androidx.health.connect.client.records.BloodGlucoseRecord::class to BloodGlucoseRecord::class.java)
}
