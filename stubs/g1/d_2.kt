/*
 * Stand-in for the Health Connect client's BloodGlucoseRecord under its shrunk name, which no
 * registry here serves: a time, b zone offset, c metadata, d level, e specimen source.
 */
package g1

import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.BloodGlucose
import java.time.Instant
import java.time.ZoneOffset

class d_2(
    val a: Instant,
    val b: ZoneOffset?,
    val c: Metadata,
    val d: BloodGlucose,
    val e: Int,
)
